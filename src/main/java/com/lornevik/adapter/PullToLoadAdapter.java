/*
 * Subclasses supply their rows through the Child methods, and this adapter appends one extra
 * footer row whenever status is not NONE. Every status change goes through setStatus, which
 * rebinds the whole list. Binding the footer in READY posts a check that switches status to
 * LOADING before calling nextPage, so one READY state asks for at most one page. After nextPage or
 * tryAgain the status stays LOADING until setStatus is called again.
 */
package com.lornevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView adapter with a load-more footer after the subclass's rows. The footer shows the
 * status: READY asks for the next page once it comes into view, LOADING waits, ERROR retries on a
 * tap, COMPLETE tells the list has ended (and, on a bound RecyclerView, reaching the end reports
 * onComplete), NONE hides the footer.
 */
public abstract class PullToLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer view type; a subclass view type must never equal this value, or its rows would be
     * built and bound as the footer.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE - 1;

    public enum RecyclerStatus {
        READY, LOADING, COMPLETE, ERROR, NONE
    }

    public interface OnProgressListener {
        void nextPage();

        void tryAgain();
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    private final Context mContext;
    /**
     * Starts as NONE, so a new adapter shows only the subclass rows until setStatus is called.
     */
    private RecyclerStatus status = RecyclerStatus.NONE;
    private OnProgressListener onProgressListener;
    private OnCompleteListener onCompleteListener;

    public PullToLoadAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract int getItemCountChild();

    protected abstract int getItemViewTypeChild(int position);

    protected abstract RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position);

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setStatus(RecyclerStatus status) {
        this.status = status;
        // A full refresh is used because the footer row appears or disappears when status moves to
        // or from NONE, which changes getItemCount.
        notifyDataSetChanged();
    }

    /**
     * Reports onComplete when the user scrolls to the end of a complete list.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) false means the list cannot scroll further down, so this
                // fires each time a scroll comes to rest at the bottom while COMPLETE, not just
                // once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && status == RecyclerStatus.COMPLETE && onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 10 subclass rows with LOADING give 11 items, with the footer at position 10;
        // with NONE the count stays 10.
        return getItemCountChild() + (status == RecyclerStatus.NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position right after the last subclass row is the footer; all other positions
        // reach the subclass unchanged, so subclass positions need no offset.
        if (status != RecyclerStatus.NONE && position == getItemCountChild()) {
            return TYPE_FOOTER;
        }
        return getItemViewTypeChild(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is built in code from the adapter's Context rather than inflated into
            // parent.
            TextView textView = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.GRAY);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }
        return onCreateViewHolderChild(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindViewHolderChild(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        // Holders are reused, so a retry listener left from an earlier ERROR bind is cleared
        // before any other status is shown.
        footer.setOnClickListener(null);
        switch (status) {
            case READY:
                footer.setText("上拉加载更多");
                // asked after the layout pass, as the listener changes the status
                footer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked when the post runs, since status may have changed after the
                        // bind; setting LOADING first makes the resulting rebind show the loading
                        // text and stops further READY posts from asking again.
                        if (status == RecyclerStatus.READY && onProgressListener != null) {
                            setStatus(RecyclerStatus.LOADING);
                            onProgressListener.nextPage();
                        }
                    }
                });
                break;
            case LOADING:
                footer.setText("正在加载...");
                break;
            case COMPLETE:
                footer.setText("没有更多了");
                break;
            case ERROR:
                footer.setText("加载失败,点击重试");
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onProgressListener != null) {
                            // Without a listener the tap does nothing and the status stays ERROR.
                            setStatus(RecyclerStatus.LOADING);
                            onProgressListener.tryAgain();
                        }
                    }
                });
                break;
            default:
                // NONE lands here, but the footer is not counted then, so it is never bound with
                // that status.
                break;
        }
    }
}
