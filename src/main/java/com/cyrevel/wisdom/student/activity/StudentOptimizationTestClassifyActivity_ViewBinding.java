/*
 * ButterKnife view binding for StudentOptimizationTestClassifyActivity. The constructor looks up
 * each of the four views by id in source and writes it into the activity's package-visible field,
 * and unbind clears those fields. findRequiredViewAsType throws, quoting the field description, if
 * a view is missing or has another type.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class StudentOptimizationTestClassifyActivity_ViewBinding<T extends StudentOptimizationTestClassifyActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public StudentOptimizationTestClassifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.highWrongTestView = Utils.findRequiredViewAsType(source, R.id.high_wrong_test_view,
                "field 'highWrongTestView'", AutoRelativeLayout.class);
        target.simulateRealTestView = Utils.findRequiredViewAsType(source, R.id.simulate_real_test_view,
                "field 'simulateRealTestView'", AutoRelativeLayout.class);
        target.specialTestView = Utils.findRequiredViewAsType(source, R.id.special_test_view, "field 'specialTestView'",
                AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding object can be
        // cleared only once.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.highWrongTestView = null;
        target.simulateRealTestView = null;
        target.specialTestView = null;

        this.target = null;
    }
}
