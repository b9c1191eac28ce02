/*
 * Binds the fragment's thirteen view fields by resource id and later clears them. The constructor
 * finds each view under the given root and assigns it to the matching field on the target; each
 * lookup uses ButterKnife's required-view helpers, which fail when the view is absent. unbind sets
 * the same fields and the stored target back to null, so a second unbind throws
 * IllegalStateException.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * Generic over the target type so that subclasses of the fragment can reuse these bindings.
 */
public class TeacherCheckTaskDetailFragment_ViewBinding<T extends TeacherCheckTaskDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherCheckTaskDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The string passed with each lookup names the field for the helper's error message.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.blueArrowImage = Utils.findRequiredViewAsType(source, R.id.arrow_blue_image, "field 'blueArrowImage'", ImageView.class);
        target.homeworkName = Utils.findRequiredViewAsType(source, R.id.homework_name, "field 'homeworkName'", TextView.class);
        target.homeworkNameView = Utils.findRequiredViewAsType(source, R.id.homework_name_view, "field 'homeworkNameView'", AutoRelativeLayout.class);
        target.postAgainButton = Utils.findRequiredViewAsType(source, R.id.post_again_button, "field 'postAgainButton'", TextView.class);
        target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.homeworkNumberText = Utils.findRequiredViewAsType(source, R.id.homework_number_text, "field 'homeworkNumberText'", TextView.class);
        target.homeworkDetailTab1 = Utils.findRequiredViewAsType(source, R.id.homework_detail_tab1, "field 'homeworkDetailTab1'", TextView.class);
        // Both tab underlines are plain View fields, so they are looked up without a type cast.
        target.homeworkDetailTabLine1 = Utils.findRequiredView(source, R.id.homework_detail_tab_line1, "field 'homeworkDetailTabLine1'");
        target.homeworkDetailTab2 = Utils.findRequiredViewAsType(source, R.id.homework_detail_tab2, "field 'homeworkDetailTab2'", TextView.class);
        target.homeworkDetailTabLine2 = Utils.findRequiredView(source, R.id.homework_detail_tab_line2, "field 'homeworkDetailTabLine2'");
        target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and checks it, so a repeated unbind fails before any field
        // is touched.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.blueArrowImage = null;
        target.homeworkName = null;
        target.homeworkNameView = null;
        target.postAgainButton = null;
        target.classRecyclerView = null;
        target.title = null;
        target.homeworkNumberText = null;
        target.homeworkDetailTab1 = null;
        target.homeworkDetailTabLine1 = null;
        target.homeworkDetailTab2 = null;
        target.homeworkDetailTabLine2 = null;
        target.tabView = null;

        // Clearing the target is what makes the null check above reject a second call.
        this.target = null;
    }
}
