/*
 * Pull-to-refresh container that wraps a QYRecyclerView and allows vertical pulls. It reports
 * being ready to pull from the start when the first visible child's top is at or below the list's
 * top. It reports being ready to pull from the end when the last child's bottom is at or above the
 * list's bottom.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefushRecyclerView extends PullToRefreshBase<QYRecyclerView> {

    public PullRefushRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefushRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullRefushRecyclerView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public PullRefushRecyclerView(Context context) {
        super(context);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected QYRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new QYRecyclerView(context,attrs);
    }



    @Override
    protected boolean isReadyForPullStart() {
        // Stays false when the list has no children, so an empty list cannot be pulled from the
        // start.
        boolean isReadyForPullStart = false;
        QYRecyclerView listView = getRefreshableView();
        View firstItemView = listView.getChildAt(0);
        if (firstItemView != null) {
            isReadyForPullStart = (firstItemView.getTop() >= listView.getTop());
        }
        return isReadyForPullStart;
    }

    @Override
    protected boolean isReadyForPullEnd() {

        // Index -1 on an empty list gives null, which the next check turns into false.
        View lastView = getRefreshableView().getChildAt(getRefreshableView().getChildCount() - 1);
        if (lastView == null) {
            return false;
        }
        return getRefreshableView().getBottom() >= lastView.getBottom();
    }
}
