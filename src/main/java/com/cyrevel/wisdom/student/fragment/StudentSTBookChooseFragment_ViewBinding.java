/*
 * Connects the book-choosing fragment to its inflated layout. The constructor looks up each view
 * by id in `source`, checks its type, and stores it in the matching field of `target`. `unbind`
 * clears those same fields and then drops `target`. The binding must be built after the layout is
 * inflated, and `unbind` may run only once per instance.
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

import com.cyrevel.wisdom.cloud.R;

public class StudentSTBookChooseFragment_ViewBinding<T extends StudentSTBookChooseFragment> implements Unbinder {
    /**
     * Holds the fragment whose fields were filled; `unbind` sets it to null, and that null is what
     * marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Runs on the UI thread. Every lookup is required, so a missing id or a view of the wrong
     * class fails at once with an exception naming the field, for example 'field grade1'.
     */
    @UiThread
    public StudentSTBookChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.mineChosen = Utils.findRequiredViewAsType(source, R.id.mine_chosen_book, "field 'mineChosen'", TextView.class);
        // The nine grade labels `grade_1` to `grade_9` are bound one per field, in the same order.
        target.grade1 = Utils.findRequiredViewAsType(source, R.id.grade_1, "field 'grade1'", TextView.class);
        target.grade2 = Utils.findRequiredViewAsType(source, R.id.grade_2, "field 'grade2'", TextView.class);
        target.grade3 = Utils.findRequiredViewAsType(source, R.id.grade_3, "field 'grade3'", TextView.class);
        target.grade4 = Utils.findRequiredViewAsType(source, R.id.grade_4, "field 'grade4'", TextView.class);
        target.grade5 = Utils.findRequiredViewAsType(source, R.id.grade_5, "field 'grade5'", TextView.class);
        target.grade6 = Utils.findRequiredViewAsType(source, R.id.grade_6, "field 'grade6'", TextView.class);
        target.grade7 = Utils.findRequiredViewAsType(source, R.id.grade_7, "field 'grade7'", TextView.class);
        target.grade8 = Utils.findRequiredViewAsType(source, R.id.grade_8, "field 'grade8'", TextView.class);
        target.grade9 = Utils.findRequiredViewAsType(source, R.id.grade_9, "field 'grade9'", TextView.class);
        // Two separate lists are bound: `recycler_view` and `discipline_recycler_view`.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.disciplineRecyclerView = Utils.findRequiredViewAsType(source, R.id.discipline_recycler_view, "field 'disciplineRecyclerView'", RecyclerView.class);
    }

    /**
     * Subclasses overriding this must call super so that every field is still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds `target` already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding views of a destroyed layout.
        target.backArrow = null;
        target.mineChosen = null;
        target.grade1 = null;
        target.grade2 = null;
        target.grade3 = null;
        target.grade4 = null;
        target.grade5 = null;
        target.grade6 = null;
        target.grade7 = null;
        target.grade8 = null;
        target.grade9 = null;
        target.recyclerView = null;
        target.disciplineRecyclerView = null;

        this.target = null;
    }
}
