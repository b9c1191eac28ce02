/*
 * Keeps an optional empty-state view in step with the adapter's item count. setAdapter moves the
 * single observer from the old adapter to the new one. Each full change, insert or remove then
 * recounts the items, and the empty view is shown only when the count is zero.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * PullRefushRecyclerView 中可刷新的列表。设置了空视图时，适配器没有数据则显示空视图，否则隐藏。
 */
public class QYRecyclerView extends RecyclerView {

    private View mEmptyView;

    /**
     * One shared observer instance, so the exact object can be unregistered later. Item-changed
     * and moved events are not overridden because they leave the count as it was.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public QYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregister before replacing; otherwise the old adapter would keep toggling this empty
        // view after it is gone.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Recheck at once, because swapping adapters fires no observer event of its own.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Does nothing until both an empty view and an adapter are set. Both setters recheck, so
        // they can be called in either order.
        if (mEmptyView != null && getAdapter() != null) {
            mEmptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
