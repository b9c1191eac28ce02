/*
 * Binds the fragment's five annotated view fields by looking each id up in the inflated root and
 * casting it to the field's type; this happens in the constructor. The unbind method nulls those
 * same fields and drops the fragment reference, and a second call to unbind throws.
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

public class ActiveHomeworkCatalogChooseFragment_ViewBinding<T extends ActiveHomeworkCatalogChooseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ActiveHomeworkCatalogChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to have the named type, and the quoted field
        // name is used in the error if it does not.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.catalog_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.chooseBookText = Utils.findRequiredViewAsType(source, R.id.choose_book_text, "field 'chooseBookText'", TextView.class);
        target.chooseBookView = Utils.findRequiredViewAsType(source, R.id.choose_book_view, "field 'chooseBookView'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a repeated call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.backArrow = null;
        target.title = null;
        target.recyclerView = null;
        target.chooseBookText = null;
        target.chooseBookView = null;
        this.target = null;
    }
}
