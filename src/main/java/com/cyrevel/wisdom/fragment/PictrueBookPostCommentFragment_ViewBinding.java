/*
 * Connects the views in PictrueBookPostCommentFragment's layout to its @BindView fields, and later
 * clears those fields. The constructor finds each id in source and casts it to the field's type.
 * It fails if a required view is missing or has the wrong type. unbind sets every field and the
 * stored target back to null.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.cloud.R;

public class PictrueBookPostCommentFragment_ViewBinding<T extends PictrueBookPostCommentFragment> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second call is detected.
     */
    protected T target;

    @UiThread
    public PictrueBookPostCommentFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.commentInput = Utils.findRequiredViewAsType(source, R.id.commentInput, "field 'commentInput'", EditText.class);
        target.commentButton = Utils.findRequiredViewAsType(source, R.id.commentButton, "field 'commentButton'", ImageView.class);
        target.bookStarLayout = Utils.findRequiredViewAsType(source, R.id.book_star_layout, "field 'bookStarLayout'", LinearLayout.class);
        target.bookStar1 = Utils.findRequiredViewAsType(source, R.id.book_star_1, "field 'bookStar1'", ImageView.class);
        target.bookStar2 = Utils.findRequiredViewAsType(source, R.id.book_star_2, "field 'bookStar2'", ImageView.class);
        target.bookStar3 = Utils.findRequiredViewAsType(source, R.id.book_star_3, "field 'bookStar3'", ImageView.class);
        target.bookStar4 = Utils.findRequiredViewAsType(source, R.id.book_star_4, "field 'bookStar4'", ImageView.class);
        target.bookStar5 = Utils.findRequiredViewAsType(source, R.id.book_star_5, "field 'bookStar5'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", AutoFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentInput = null;
        target.commentButton = null;
        target.bookStarLayout = null;
        target.bookStar1 = null;
        target.bookStar2 = null;
        target.bookStar3 = null;
        target.bookStar4 = null;
        target.bookStar5 = null;
        target.rootView = null;

        this.target = null;
    }
}
