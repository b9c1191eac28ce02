/*
 * Connects the views of the remark layout to the twelve matching fields of a
 * RemarkingResourceActivity, and clears them again in unbind. No click listeners are set here; the
 * activity attaches its own after binding. unbind must follow the constructor and throws if called
 * twice.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class RemarkingResourceActivity_ViewBinding<T extends RemarkingResourceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RemarkingResourceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another type, so
        // binding either sets every field or fails.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.postButton = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'postButton'", TextView.class);
        target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
        target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
        target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
        target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
        target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
        target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
        target.scoreDescriptionText = Utils.findRequiredViewAsType(source, R.id.score_description_text, "field 'scoreDescriptionText'", TextView.class);
        target.enterCommentEditText = Utils.findRequiredViewAsType(source, R.id.enter_comment_edit_text, "field 'enterCommentEditText'", EditText.class);
        target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", AutoLinearLayout.class);
        // separateLine is a plain View, so it uses findRequiredView with no type check.
        target.separateLine = Utils.findRequiredView(source, R.id.separate_line, "field 'separateLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.postButton = null;
        target.star1 = null;
        target.star2 = null;
        target.star3 = null;
        target.star4 = null;
        target.star5 = null;
        target.scoreText = null;
        target.scoreDescriptionText = null;
        target.enterCommentEditText = null;
        target.starView = null;
        target.separateLine = null;

        // Dropping the target releases the activity and makes any later unbind hit the check
        // above.
        this.target = null;
    }
}
