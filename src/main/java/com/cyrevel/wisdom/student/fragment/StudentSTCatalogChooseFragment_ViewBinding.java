/*
 * Connects the chapter-choosing fragment to its inflated layout. The constructor finds six
 * required views by id, checks their types and assigns them to the fragment's fields. `unbind`
 * clears those six fields and then `target`, so it may run only once.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class StudentSTCatalogChooseFragment_ViewBinding<T extends StudentSTCatalogChooseFragment> implements Unbinder {
    protected T target;

    /**
     * A missing view or a mismatched class throws at once, with the field named in the message.
     */
    @UiThread
    public StudentSTCatalogChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The field `recyclerView` is bound to the id `catalog_recycler_view`, not to an id of the
        // same name.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.catalog_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
        target.changeBookButton = Utils.findRequiredViewAsType(source, R.id.change_book_button, "field 'changeBookButton'", TextView.class);
        // Bound as `AutoRelativeLayout` so the fragment can show or hide the whole book-choice
        // bar.
        target.chooseBookView = Utils.findRequiredViewAsType(source, R.id.choose_book_view, "field 'chooseBookView'", AutoRelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated `unbind` throws because `target` has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.title = null;
        target.recyclerView = null;
        target.bookName = null;
        target.changeBookButton = null;
        target.chooseBookView = null;

        this.target = null;
    }
}
