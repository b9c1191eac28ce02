/*
 * Binds CircleRankingActivity's five annotated views and routes taps on the back image to its
 * onClick. The constructor fills the fields and attaches the listener, and unbind nulls the
 * fields, detaches the listener and may run only once.
 */
package com.cyrevel.wisdom.structure.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class CircleRankingActivity_ViewBinding<T extends CircleRankingActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View imgBackView;

    @UiThread
    public CircleRankingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTVTitle'", TextView.class);
        target.mCVFirst = Utils.findRequiredViewAsType(source, R.id.cv_first, "field 'mCVFirst'", CardView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RecycleEmptyView.class);
        target.mFreshLayout = Utils.findRequiredViewAsType(source, R.id.fresh_layout, "field 'mFreshLayout'", SmartRefreshLayout.class);
        View view;
        // The back image is not stored in any field; it is looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        imgBackView = view;
        // Butterknife's debouncing listener drops further clicks until the main thread's next
        // message-loop pass, so a fast double tap on back calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here instead of touching the views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTVTitle = null;
        target.mCVFirst = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mFreshLayout = null;

        // Removing the listener drops the view's path back to the activity, which the anonymous
        // listener holds through target.
        imgBackView.setOnClickListener(null);
        imgBackView = null;

        this.target = null;
    }
}
