/*
 * Binds the fragment's view fields to views in a layout by id, and clears them again. The
 * constructor looks up each required view in source, checks its type and stores it on target,
 * failing if any view is missing. unbind sets those same fields to null and drops target, so a
 * second unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capricorn.ArcMenu;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCorrectOralHomeworkFragment_ViewBinding<T extends TeacherCorrectOralHomeworkFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public TeacherCorrectOralHomeworkFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each description string names the field and appears in the error when the id is absent
        // or of the wrong type. Fields are assigned directly, so they must not be private.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
        target.studentContentText = Utils.findRequiredViewAsType(source, R.id.student_content_text, "field 'studentContentText'", TextView.class);
        target.studentAttachRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_attach_recycler_view, "field 'studentAttachRecyclerView'", RecyclerView.class);
        target.enterContentEditText = Utils.findRequiredViewAsType(source, R.id.enter_content_edit_text, "field 'enterContentEditText'", EditText.class);
        target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
        target.toolArcMenu = Utils.findRequiredViewAsType(source, R.id.tool_arc_menu, "field 'toolArcMenu'", ArcMenu.class);
        target.revise = Utils.findRequiredViewAsType(source, R.id.revise, "field 'revise'", TextView.class);
        target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.studentName = null;
        target.studentContentText = null;
        target.studentAttachRecyclerView = null;
        target.enterContentEditText = null;
        target.attachRecyclerView = null;
        target.toolArcMenu = null;
        target.revise = null;
        target.pass = null;

        // Cleared last, so the check above fails on any later call.
        this.target = null;
    }
}
