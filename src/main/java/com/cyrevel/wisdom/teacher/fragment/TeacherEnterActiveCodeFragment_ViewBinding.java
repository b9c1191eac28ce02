/*
 * Links TeacherEnterActiveCodeFragment's four view fields to views found by id in the given root
 * view, and clears them on unbind. The constructor does every lookup at once, each one required
 * and type-checked.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class TeacherEnterActiveCodeFragment_ViewBinding<T extends TeacherEnterActiveCodeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherEnterActiveCodeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field text names the field in that error.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.enterActiveCode = Utils.findRequiredViewAsType(source, R.id.enter_active_code, "field 'enterActiveCode'", EditText.class);
        target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_choose_discipline_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.enterActiveCode = null;
        target.nextStep = null;
        target.recyclerView = null;

        this.target = null;
    }
}
