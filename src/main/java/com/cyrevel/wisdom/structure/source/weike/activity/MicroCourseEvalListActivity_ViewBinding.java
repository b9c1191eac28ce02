/*
 * Wires the list screen's refresh layout, list and empty view into the activity's fields. It also
 * routes clicks on the back icon and the rating button to the activity's onClick, which tells them
 * apart by view id. unbind reverses this, nulling the fields and detaching both listeners.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class MicroCourseEvalListActivity_ViewBinding<T extends MicroCourseEvalListActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View view2131297096;
    private View view2131298078;

    @UiThread
    public MicroCourseEvalListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RecycleEmptyView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view2131297096 = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run
        // once after the previous click, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_eval, "method 'onClick'");
        view2131298078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.emptyView = null;

        // Detaching the listeners stops them from holding the activity through the target they
        // captured.
        view2131297096.setOnClickListener(null);
        view2131297096 = null;
        view2131298078.setOnClickListener(null);
        view2131298078 = null;

        this.target = null;
    }
}
