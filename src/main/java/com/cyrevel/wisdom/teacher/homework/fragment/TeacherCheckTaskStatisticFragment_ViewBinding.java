/*
 * Looks up the fragment's recycler view and empty view in the inflated root and assigns them to
 * its fields, then clears both fields again in unbind. Each lookup throws if the id is missing or
 * the view has the wrong type.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCheckTaskStatisticFragment_ViewBinding<T extends TeacherCheckTaskStatisticFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherCheckTaskStatisticFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topic_correct_list_recycler_view,
                "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field " +
                "'emptyView'", RecycleEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was nulled the first time; the fragment avoids
        // this by nulling its Unbinder after use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.emptyView = null;

        this.target = null;
    }
}
