/*
 * Custom View that draws a tick bar with a draggable thumb that snaps to the nearest tick. The
 * setters only store values. applay, a size change, or moveThumbToIndex rebuilds the Bar and Thumb
 * through createBar, which places the thumb at mCurrentIndex. Touches move the thumb along the
 * bar, and releaseThumb snaps it, with optional animation, then reports a changed index to the
 * listener. mBar and mThumb stay null until the view has a positive width, and until then drawing
 * is skipped and touches return false.
 */
package com.cyrevel.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字号滑杆：带刻度的横条和一个滑块，松手后滑块停到最近的刻度并回调所选序号。
 * 各尺寸单位为 px，设置后调用 applay 生效。
 */
public class FontSliderBar extends View {

    private int mTickCount = 5;
    private float mTickHeight = 24;
    private float mBarWeight = 3;
    private int mBarColor = Color.GRAY;
    private int mTextColor = Color.BLACK;
    private int mTextSize = 20;
    private int mTextPadding = 20;
    private float mThumbRadius = 20;
    private int mThumbColorNormal = Color.WHITE;
    private int mThumbColorPressed = Color.WHITE;
    private boolean mAnimation = true;

    private Bar mBar;
    private Thumb mThumb;
    private int mCurrentIndex = 0;
    private ValueAnimator mAnimator;
    private OnSliderBarChangeListener mListener;

    public interface OnSliderBarChangeListener {
        void onIndexChanged(FontSliderBar rangeBar, int index);
    }

    public FontSliderBar(Context context) {
        super(context);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FontSliderBar setTickCount(int tickCount) {
        // Clamped to at least 2 so that createBar's division by (mTickCount - 1) never divides by
        // zero. For example, setTickCount(1) gives two ticks, one at each end of the bar.
        mTickCount = Math.max(2, tickCount);
        return this;
    }

    public FontSliderBar setTickHeight(float tickHeight) {
        mTickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        mBarColor = barColor;
        return this;
    }

    public FontSliderBar setTextColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        mTextPadding = textPadding;
        return this;
    }

    public FontSliderBar setThumbRadius(float thumbRadius) {
        mThumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int thumbColorNormal) {
        mThumbColorNormal = thumbColorNormal;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int thumbColorPressed) {
        mThumbColorPressed = thumbColorPressed;
        return this;
    }

    public FontSliderBar withAnimation(boolean animation) {
        mAnimation = animation;
        return this;
    }

    public void setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * 使设置生效，重新测量和绘制。
     */
    public void applay() {
        createBar();
        requestLayout();
        invalidate();
    }

    /**
     * 把滑块移到指定刻度（0..tickCount-1），不回调监听。需在布局完成后调用。
     */
    public void moveThumbToIndex(int index) {
        // An index outside the range is ignored and the current selection stays.
        if (index < 0 || index >= mTickCount) {
            return;
        }
        mCurrentIndex = index;
        // The thumb is rebuilt at the new index rather than moved. If the width is still 0,
        // createBar returns early and only mCurrentIndex changes, and onSizeChanged then places
        // the thumb at that index.
        createBar();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is text size plus text padding plus 1.5 times the larger of tick height and
        // thumb diameter, plus vertical padding. With the defaults that is 20 + 20 + max(24, 40) *
        // 1.5 = 100 before padding. The width always takes the spec's size.
        int desiredHeight = (int) (mTextSize + mTextPadding + Math.max(mTickHeight, mThumbRadius * 2) * 1.5f)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createBar();
    }

    private void createBar() {
        if (getWidth() <= 0) {
            return;
        }
        // The bar is inset by the thumb radius on each side so the thumb circle at either end
        // stays inside the padding.
        float barLeftX = getPaddingLeft() + mThumbRadius;
        float barLength = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius;
        // 横条放在刻度文字下方的剩余区域的中间
        float textArea = mTextSize + mTextPadding;
        // For example, a height of 100 with no padding and a textArea of 40 gives barY = 40 + (100
        // - 40) / 2 = 70.
        float barY = getPaddingTop() + textArea + (getHeight() - getPaddingTop() - getPaddingBottom() - textArea) / 2;
        if (mBar != null) {
            // The old Bar's resources are released before it is replaced, since this runs again on
            // every applay, size change and moveThumbToIndex.
            mBar.destroyResources();
        }
        mBar = new Bar(barLeftX, barY, barLength, mTickCount, mTickHeight, mBarWeight,
                mBarColor, mTextColor, mTextSize, mTextPadding);
        // The thumb's x is the bar's left end plus index times the tick spacing. For example, a
        // bar length of 400 with 5 ticks gives a spacing of 100, so index 2 sits at barLeftX +
        // 200.
        float tickDistance = barLength / (mTickCount - 1);
        mThumb = new Thumb(barLeftX + mCurrentIndex * tickDistance, barY, mThumbColorNormal, mThumbColorPressed, mThumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBar == null) {
            return;
        }
        mBar.draw(canvas);
        mThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mBar == null) {
            return false;
        }
        // The touch x is clamped to the bar's ends so the thumb cannot move past the first or last
        // tick.
        float x = Math.max(mBar.getLeftX(), Math.min(mBar.getRightX(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a running snap animation so its updates stop moving the
                // thumb.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                if (mThumb.isInTargetZone(event.getX(), event.getY())) {
                    mThumb.press();
                } else {
                    // 点在横条上：直接跳到该处
                    mThumb.setX(x);
                    releaseThumb();
                    return true;
                }
                // Keeps parent views from intercepting the drag. This is cleared again on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The thumb moves only when the drag began on it. A tap on the bar has already
                // snapped in ACTION_DOWN and left the thumb unpressed.
                if (mThumb.isPressed()) {
                    mThumb.setX(x);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mThumb.isPressed()) {
                    releaseThumb();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private void releaseThumb() {
        mThumb.release();
        // The Bar's nearest index is clamped to 0..mTickCount-1 and the target x to the bar's ends
        // before either is used.
        int index = Math.max(0, Math.min(mTickCount - 1, mBar.getNearestTickIndex(mThumb)));
        float target = mBar.getNearestTickCoordinate(mThumb);
        target = Math.max(mBar.getLeftX(), Math.min(mBar.getRightX(), target));
        // With animation, the thumb slides to the tick over 150 ms and redraws on each frame. The
        // index and listener below are updated at once, not when the animation ends.
        if (mAnimation) {
            mAnimator = ValueAnimator.ofFloat(mThumb.getX(), target);
            mAnimator.setDuration(150);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mThumb.setX((Float) animation.getAnimatedValue());
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mThumb.setX(target);
            invalidate();
        }
        // The listener fires only when the snapped index differs from the previous one, so
        // releasing on the same tick does nothing. moveThumbToIndex sets mCurrentIndex without
        // reaching this code, so it never fires the listener.
        if (index != mCurrentIndex) {
            mCurrentIndex = index;
            if (mListener != null) {
                mListener.onIndexChanged(this, index);
            }
        }
    }
}
