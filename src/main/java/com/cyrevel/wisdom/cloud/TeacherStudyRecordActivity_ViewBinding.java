/*
 * Binds TeacherStudyRecordActivity's back arrow, title, date button, class list and student check
 * text to views found by id, and clears all five in unbind.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the view fields of TeacherStudyRecordActivity to the views of its layout and clears them in unbind.
 */
public class TeacherStudyRecordActivity_ViewBinding<T extends TeacherStudyRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherStudyRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required; one absent or mistyped view throws and stops binding.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.selectDate = Utils.findRequiredViewAsType(source, R.id.select_date_button, "field 'selectDate'", TextView.class);
        // The list field recyclerView is fed from class_recycler_view.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.checkStudent = Utils.findRequiredViewAsType(source, R.id.check_student, "field 'checkStudent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.title = null;
        target.selectDate = null;
        target.recyclerView = null;
        target.checkStudent = null;

        // Dropped last so later calls hit the check above.
        this.target = null;
    }
}
