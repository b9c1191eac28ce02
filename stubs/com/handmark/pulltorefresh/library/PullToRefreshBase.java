// Stand-in for the Android-PullToRefresh library (not served here): a layout around a scrolling view; pulling it past the header or footer (as the Mode allows) hands OnRefreshListener2 the pull, onRefreshComplete closes it.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library also has pull-from-end-only and manual-refresh-only modes, which this stub
     * lacks.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == BOTH;
        }
    }

    /**
     * The library also offers horizontal pulling; this stub knows only vertical.
     */
    public enum Orientation {
        VERTICAL
    }

    /**
     * Empty in this stub, whereas the library defines rotate and flip styles.
     */
    public enum AnimationStyle {
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingSize;
    private final int touchSlop;
    private Mode mode;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    /** Above 0 the header is pulled out, below 0 the footer. */
    private int offset;
    private float down, last;
    private boolean dragging;
    private ValueAnimator animator;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    /**
     * The library reads the mode from the XML attributes; this stub ignores them for that and
     * always starts in PULL_FROM_START.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    /**
     * The animation style is ignored in this stub.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        this.mode = mode;
        setOrientation(VERTICAL);
        loadingSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, new String[]{"下拉刷新", "释放立即刷新", "正在刷新..."});
        footerLayout = new LoadingLayout(context, new String[]{"上拉加载更多", "释放立即加载", "正在加载..."});
        refreshableView = createRefreshableView(context, attrs);
        // The XML id belongs to this wrapper, not to the view inside it.
        refreshableView.setId(View.NO_ID);
        LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize);
        LayoutParams fp = new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize);
        hp.topMargin = -loadingSize;
        fp.bottomMargin = -loadingSize;
        LayoutParams cp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        addView(headerLayout, hp);
        addView(refreshableView, cp);
        addView(footerLayout, fp);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                headerLayout.setTextTypeface(tf);
                footerLayout.setTextTypeface(tf);
            }
        };
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            headerLayout.setState(LoadingLayout.PULL);
            footerLayout.setState(LoadingLayout.PULL);
            animateTo(0);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        scrollTo(0, -offset);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = last = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float d = ev.getY() - down;
                if (!refreshing && Math.abs(d) > touchSlop
                        && (d > 0 && mode.allowsStart() && isReadyForPullStart()
                        || d < 0 && mode.allowsEnd() && isReadyForPullEnd())) {
                    dragging = true;
                    last = ev.getY();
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
                down = last = ev.getY();
                return !refreshing && mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev);
                }
                int next = offset + (int) ((ev.getY() - last) / 2);
                last = ev.getY();
                if (next > 0 && !mode.allowsStart() || next < 0 && !mode.allowsEnd()) {
                    next = 0;
                }
                moveTo(next);
                headerLayout.setState(next >= loadingSize ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                footerLayout.setState(-next >= loadingSize ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (offset >= loadingSize) {
                    refreshing = true;
                    headerLayout.setState(LoadingLayout.REFRESHING);
                    animateTo(loadingSize);
                    if (listener != null) {
                        listener.onPullDownToRefresh(this);
                    }
                } else if (-offset >= loadingSize) {
                    refreshing = true;
                    footerLayout.setState(LoadingLayout.REFRESHING);
                    animateTo(-loadingSize);
                    if (listener != null) {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return dragging;
        }
    }
}
