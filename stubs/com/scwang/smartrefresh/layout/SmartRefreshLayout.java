// Stand-in for the SmartRefreshLayout library (not served here): a layout around one content view; pulling it down past the header (or autoRefresh) hands the refresh listener the event, pulling it up at the end hands the load-more listener the event, finishRefresh/finishLoadMore close them.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean noMoreData;
    private int state = IDLE;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int offset;
    private float downY, lastY;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView());
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView());
        footer.onStateChanged(noMoreData ? RefreshInternal.STATE_NO_MORE : RefreshInternal.STATE_NONE);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    /**
     * Opens the header and starts a refresh as a pull would.
     */
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        startRefresh();
        return true;
    }

    public RefreshLayout finishRefresh() {
        // This closes at once. The library's finishRefresh first waits until the header has been
        // open for about 300 ms, then shows the finished state briefly before closing.
        if (state == REFRESHING) {
            state = IDLE;
            notifyHeader(RefreshInternal.STATE_FINISH);
            animateTo(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            notifyFooter(noMoreData ? RefreshInternal.STATE_NO_MORE : RefreshInternal.STATE_FINISH);
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        notifyFooter(noMoreData ? RefreshInternal.STATE_NO_MORE : RefreshInternal.STATE_NONE);
        return this;
    }

    private void startRefresh() {
        if (header == null) {
            // The library's default header is a BezierRadarHeader, and it also adds a default
            // BallPulseFooter. This stub falls back to ClassicsHeader and adds no footer, so a
            // pull up never starts loading until setRefreshFooter is called.
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        state = REFRESHING;
        // A new first page may have more pages again.
        setNoMoreData(false);
        notifyHeader(RefreshInternal.STATE_REFRESHING);
        animateTo(headerHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        notifyFooter(RefreshInternal.STATE_REFRESHING);
        animateTo(-footerHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private boolean canRefresh() {
        return refreshListener != null || multiPurposeListener != null;
    }

    /**
     * Pulling is gated only on listeners here. The library uses its enableRefresh and
     * enableLoadMore switches instead, and setting a load-more listener turns load-more on.
     */
    private boolean canLoadMore() {
        return loadMoreListener != null || multiPurposeListener != null;
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    private void notifyHeader(int s) {
        if (header != null) {
            header.onStateChanged(s);
        }
    }

    private void notifyFooter(int s) {
        if (footer != null) {
            footer.onStateChanged(s);
        }
    }

    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        scrollTo(0, -offset);
        if (multiPurposeListener != null && header != null && offset >= 0) {
            int h = headerHeight();
            multiPurposeListener.onHeaderMoving(header, isDragging, h == 0 ? 0 : offset / (float) h, offset, h, h);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE && Math.abs(dy) > touchSlop) {
                    // Only a pull past the footer starts loading. By default the library also
                    // loads more on its own once the content is scrolled to its end.
                    if (dy > 0 && canRefresh() && (content == null || !content.canScrollVertically(-1))
                            || dy < 0 && canLoadMore() && (content == null || !content.canScrollVertically(1))) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev);
                }
                // Half of each finger move is applied, like the library's default drag rate of
                // 0.5. There is no upper limit here, while the library caps the pull at a multiple
                // of the header height.
                int next = offset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                next = next > 0 ? (canRefresh() ? next : 0) : (canLoadMore() ? next : 0);
                moveTo(next, true);
                if (next > 0) {
                    notifyHeader(next >= headerHeight() ? RefreshInternal.STATE_RELEASE : RefreshInternal.STATE_PULL);
                } else if (next < 0 && !noMoreData) {
                    notifyFooter(-next >= footerHeight() ? RefreshInternal.STATE_RELEASE : RefreshInternal.STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (offset > 0 && header != null && offset >= headerHeight()) {
                    startRefresh();
                } else if (offset < 0 && footer != null && -offset >= footerHeight() && !noMoreData) {
                    startLoadMore();
                } else {
                    notifyHeader(RefreshInternal.STATE_NONE);
                    if (!noMoreData) {
                        notifyFooter(RefreshInternal.STATE_NONE);
                    }
                    animateTo(0);
                }
                return true;
            default:
                return dragging;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int maxContent = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
                int hMode = MeasureSpec.getMode(heightMeasureSpec);
                child.measure(innerW, MeasureSpec.makeMeasureSpec(innerH, hMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
                maxContent = child.getMeasuredHeight();
            } else {
                child.measure(innerW, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, resolveSize(maxContent + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }
}
