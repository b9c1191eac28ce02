/*
 * Turns the pages of a chapter with three page views used as a sliding window: the current page at
 * translation 0, the previous one a width to the left, the next one a width to the right.
 * notifyDataSetChanged fills the three views from the adapter, and resetPositions places them. A
 * drag moves all three together. A finished turn animates them, then calls notifyDataSetChanged
 * with the new page, which refills the same three views instead of swapping them. setAdapter must
 * come before notifyDataSetChanged, and this view takes every touch away from its children.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.cyrevel.wisdom.adapter.TxtPageAdapter;

/**
 * 电子书翻页视图：同时持有上一页、当前页、下一页三个页面 View（由 TxtPageAdapter 提供和填充），
 * 左右拖动翻页，点击左/右三分之一翻到上/下一页，点击中间回调 onCenterClick。
 * 翻过本章第一页或最后一页时回调 onFirstPage / onLastPage，由调用方打开相邻章节。
 */
public class TxtReadView extends FrameLayout {

    private TxtPageAdapter mAdapter;
    private OnPageReadViewClickListener mListener;
    /**
     * 当前页，从 0 开始
     */
    private int mCurrentPage = 0;
    /**
     * Created once in setAdapter and reused for every page; only their content, translation and
     * visibility change.
     */
    private View mPreviousView, mCurrentView, mNextView;
    private float mDownX;
    private boolean mDragging;
    /**
     * True while a turn animation runs. Touch input is ignored meanwhile, so a second turn cannot
     * start from half-moved positions.
     */
    private boolean mAnimating;
    private final int mTouchSlop;

    public interface OnPageReadViewClickListener {
        void onCenterClick();

        /**
         * 在本章最后一页继续向后翻
         */
        void onLastPage();

        /**
         * 在本章第一页继续向前翻
         */
        void onFirstPage();

        /**
         * 翻到了新的一页，position 从 1 开始
         */
        void onChangePage(int position);
    }

    public TxtReadView(Context context) {
        this(context, null);
    }

    public TxtReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageReadViewListener(OnPageReadViewClickListener listener) {
        mListener = listener;
    }

    /**
     * 背景色与 BookPageFactory 的日间/夜间底色一致。
     */
    public void setLightState(boolean isOn) {
        setBackgroundColor(isOn ? Color.parseColor("#ffd0c7b6") : Color.parseColor("#ff232323"));
    }

    public void setAdapter(TxtPageAdapter adapter) {
        // The same adapter with views already built keeps them; rebuilding would discard the
        // filled pages.
        if (mAdapter == adapter && mCurrentView != null) {
            return;
        }
        mAdapter = adapter;
        removeAllViews();
        mPreviousView = adapter.getView();
        mNextView = adapter.getView();
        mCurrentView = adapter.getView();
        // Added in this order so the current page is the last child and draws above its two
        // neighbours.
        addView(mPreviousView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mNextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mCurrentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示第 page 页（从 0 开始），并重新填充相邻两页。
     */
    public void notifyDataSetChanged(int page) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // Clamps page to 0..count-1, so count 10 and page 12 give 9. With count 0 the clamp gives
        // 0, and the method returns before touching any view.
        mCurrentPage = Math.max(0, Math.min(count - 1, page));
        if (count == 0) {
            return;
        }
        // addContent 的页码从 1 开始
        mAdapter.addContent(mCurrentView, mCurrentPage + 1);
        if (mCurrentPage > 0) {
            mAdapter.addContent(mPreviousView, mCurrentPage);
        }
        if (mCurrentPage < count - 1) {
            mAdapter.addContent(mNextView, mCurrentPage + 2);
        }
        // Keeps the current page drawn over the neighbours while they slide under or past it.
        mCurrentView.bringToFront();
        resetPositions();
    }

    private void resetPositions() {
        // Before layout the width is 0, so all three views overlap at 0. onSizeChanged calls this
        // again once the real width is known.
        int width = getWidth();
        mCurrentView.setTranslationX(0);
        mPreviousView.setTranslationX(-width);
        mNextView.setTranslationX(width);
        // A neighbour with no page is hidden, so the chapter's edges show no leftover content.
        mPreviousView.setVisibility(mCurrentPage > 0 ? VISIBLE : INVISIBLE);
        mNextView.setVisibility(mCurrentPage < mAdapter.getCount() - 1 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mCurrentView != null) {
            resetPositions();
        }
    }

    private boolean hasPrevious() {
        return mCurrentPage > 0;
    }

    private boolean hasNext() {
        return mAdapter != null && mCurrentPage < mAdapter.getCount() - 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every gesture, so the page views' own children never get touches; taps are
        // decided here instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are swallowed during an animation, including ACTION_DOWN, so mDownX is not
        // updated until the turn ends.
        if (mAdapter == null || mCurrentView == null || mAnimating) {
            return true;
        }
        // Measured from the last ACTION_DOWN. It is also computed for the DOWN event itself, but
        // that case does not use it.
        float dx = event.getX() - mDownX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after moving past the system touch slop, so small jitter
                // still counts as a tap.
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                // All three views follow the finger, but only toward a side that has a page;
                // dragging toward a missing neighbour leaves them where they are.
                if (mDragging && ((dx < 0 && hasNext()) || (dx > 0 && hasPrevious()))) {
                    mCurrentView.setTranslationX(dx);
                    mPreviousView.setTranslationX(dx - getWidth());
                    mNextView.setTranslationX(dx + getWidth());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // A drag must pass a quarter of the width to turn. At width 1080 that means
                    // more than 270 px; shorter drags snap back.
                    if (dx < -getWidth() / 4f) {
                        turnNext();
                    } else if (dx > getWidth() / 4f) {
                        turnPrevious();
                    } else {
                        resetPositions();
                    }
                } else if (event.getX() < getWidth() / 3f) {
                    turnPrevious();
                } else if (event.getX() > getWidth() * 2 / 3f) {
                    turnNext();
                } else if (mListener != null) {
                    mListener.onCenterClick();
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                resetPositions();
                break;
        }
        return true;
    }

    private void turnNext() {
        // On the last page the view snaps back and tells the listener, so the caller can open the
        // next chapter.
        if (!hasNext()) {
            resetPositions();
            if (mListener != null) {
                mListener.onLastPage();
            }
            return;
        }
        // The current view slides a full width left, and the next view, which sat at +width, ends
        // at 0.
        animateTurn(-getWidth(), mCurrentPage + 1);
    }

    private void turnPrevious() {
        if (!hasPrevious()) {
            resetPositions();
            if (mListener != null) {
                mListener.onFirstPage();
            }
            return;
        }
        animateTurn(getWidth(), mCurrentPage - 1);
    }

    /**
     * 当前页滑出 offset，相邻页滑入，结束后切换到 newPage。
     */
    private void animateTurn(float offset, final int newPage) {
        mAnimating = true;
        // Example, width 1080 and offset -1080: previous goes to -2160, next to 0, current to
        // -1080.
        mPreviousView.animate().translationX(offset - getWidth()).setDuration(200);
        mNextView.animate().translationX(offset + getWidth()).setDuration(200);
        // Only the current view's animation carries the end action. All three use the same 200 ms,
        // so they finish together.
        mCurrentView.animate().translationX(offset).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                mAnimating = false;
                // Refills the three views for newPage and puts them back at their resting
                // translations, so the current view now shows the page that just slid in. The
                // listener then gets the page number counted from 1.
                notifyDataSetChanged(newPage);
                if (mListener != null) {
                    mListener.onChangePage(mCurrentPage + 1);
                }
            }
        });
    }
}
