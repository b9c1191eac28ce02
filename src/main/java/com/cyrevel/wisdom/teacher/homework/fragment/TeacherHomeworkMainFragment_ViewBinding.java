/*
 * Looks up the fragment's four views by id and stores them in its fields, then sets those fields
 * back to null on unbind. findRequiredViewAsType throws when a view with that id is not found,
 * naming the field in its message.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherHomeworkMainFragment_ViewBinding<T extends TeacherHomeworkMainFragment> implements Unbinder {
    /**
     * Fragment whose fields are filled; null once unbound.
     */
    protected T target;

    @UiThread
    public TeacherHomeworkMainFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.selectDate = Utils.findRequiredViewAsType(source, R.id.select_date, "field 'selectDate'", TextView.class);
        target.selectDateView = Utils.findRequiredViewAsType(source, R.id.select_date_view, "field 'selectDateView'", AutoRelativeLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selectDate = null;
        target.selectDateView = null;
        target.recycleView = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
