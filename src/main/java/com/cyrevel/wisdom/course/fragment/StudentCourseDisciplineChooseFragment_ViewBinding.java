/*
 * Connects the nine @BindView fields of StudentCourseDisciplineChooseFragment to views in an
 * inflated layout, and later clears them. The constructor looks up each id under source, checks
 * the view's type and writes it into the target's package-visible field. unbind sets those fields
 * and the stored target back to null, and it can succeed only once.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StudentCourseDisciplineChooseFragment_ViewBinding<T extends StudentCourseDisciplineChooseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StudentCourseDisciplineChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view has the
        // wrong type; the quoted field name appears in that error message.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.chineseView = Utils.findRequiredViewAsType(source, R.id.chinese_image, "field 'chineseView'", ImageView.class);
        target.mathsView = Utils.findRequiredViewAsType(source, R.id.maths_image, "field 'mathsView'", ImageView.class);
        target.englishView = Utils.findRequiredViewAsType(source, R.id.english_image, "field 'englishView'", ImageView.class);
        target.extraView = Utils.findRequiredViewAsType(source, R.id.more_image, "field 'extraView'", ImageView.class);
        target.gradeText = Utils.findRequiredViewAsType(source, R.id.grade_choose, "field 'gradeText'", TextView.class);
        target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageView.class);
        target.collectButton = Utils.findRequiredViewAsType(source, R.id.collect_button, "field 'collectButton'", ImageView.class);
        target.toolsButton = Utils.findRequiredViewAsType(source, R.id.tools_button, "field 'toolsButton'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.chineseView = null;
        target.mathsView = null;
        target.englishView = null;
        target.extraView = null;
        target.gradeText = null;
        target.searchButton = null;
        target.collectButton = null;
        target.toolsButton = null;

        // Clearing target as the last step is what lets the check above detect a repeat call.
        this.target = null;
    }
}
