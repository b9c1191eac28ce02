/*
 * Binds the top view, date label, back arrow and pull-to-refresh list of HomeWorkMainActivity by
 * resource id when constructed, and nulls the same four fields on unbind. Each lookup throws if
 * its view is missing or of another class, so the layout must keep all four ids.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.cyrevel.ui.HomeworkTopView;
import com.cyrevel.wisdom.cloud.R;

public class HomeWorkMainActivity_ViewBinding<T extends HomeWorkMainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HomeWorkMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.topview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'topview'", HomeworkTopView.class);
        target.selectDate = Utils.findRequiredViewAsType(source, R.id.select_date, "field 'selectDate'", TextView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.tasklist_recyclerview, "field 'recycleView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error rather than a no-op, because target is cleared at the end of
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topview = null;
        target.selectDate = null;
        target.backArrow = null;
        target.recycleView = null;

        this.target = null;
    }
}
