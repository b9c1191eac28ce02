/*
 * Connects TeacherCMEnterActiveCodeFragment to its inflated layout. The constructor finds
 * back_arrow, enter_active_code and next_step in the source view and stores them in the fragment's
 * fields. unbind clears those fields and the held target.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class TeacherCMEnterActiveCodeFragment_ViewBinding<T extends TeacherCMEnterActiveCodeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherCMEnterActiveCodeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or the view has another type, so the
        // teacher and student layouts both need these ids with these classes.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.enterActiveCode = Utils.findRequiredViewAsType(source, R.id.enter_active_code, "field 'enterActiveCode'", EditText.class);
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only the first unbind clears anything; a second call throws, because target was set to
        // null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.backArrow = null;
            target.enterActiveCode = null;
            target.nextStep = null;

            this.target = null;
        }
    }
}
