/*
 * Adds pinch, double-tap and drag zoom to a drawee image by keeping a scale and a translation and
 * applying them to the canvas before the image draws. Both gesture detectors see every touch. Each
 * gesture ends either in zoomTo or in a direct pan, and both paths pass through fixTranslation so
 * the scaled content keeps covering the view. mScale, mTransX and mTransY are the shared state
 * that onDraw reads.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片：双指缩放（1~3 倍），双击放大 2 倍或还原，放大后可拖动。
 * 单击、长按回调 OnClickListener。放大时不让父容器（ViewPager）拦截滑动。
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    /**
     * A content point x is drawn at mTransX + mScale * x. fixTranslation keeps the translation
     * within width * (1 - scale) .. 0.
     */
    private float mScale = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnClickListener mClickListener;

    public interface OnClickListener {
        void onClick();

        void onLongClick();
    }

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies by each step's scale factor, so the scale builds up over one pinch.
                // zoomTo clamps the result to 1..3.
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets GestureDetector deliver the later taps,
                // scrolls and double taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onLongClick();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Works as a toggle: any zoom above 1 returns to 1; otherwise the image zooms to 2
                // around the tap point.
                zoomTo(mScale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1 the translation range is only 0, so panning is skipped and the parent
                // may handle the swipe.
                if (mScale > 1f) {
                    // The distances are the old position minus the new one, so subtracting them
                    // moves the content with the finger.
                    mTransX -= distanceX;
                    mTransY -= distanceY;
                    fixTranslation();
                    invalidate();
                }
                return true;
            }
        });
    }

    /**
     * 以 (focusX, focusY) 为中心缩放到 scale。
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        // Example: mScale 2 and a requested 4 clamp to 3, giving a factor of 1.5.
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        float factor = scale / mScale;
        // Keeps the content point under the focus fixed. Focus 100, trans 0, mScale 1 to 2 gives
        // trans = 100 - 100 * 2 = -100, and -100 + 2 * 100 is still 100.
        mTransX = focusX - (focusX - mTransX) * factor;
        mTransY = focusY - (focusY - mTransY) * factor;
        mScale = scale;
        fixTranslation();
        invalidate();
    }

    /**
     * 放大后的内容始终铺满 View，不露出空白。
     */
    private void fixTranslation() {
        // Example: width 1000 at scale 2 limits trans to -1000..0, so the 2000 px content always
        // covers 0..1000 on screen.
        mTransX = Math.max(getWidth() * (1 - mScale), Math.min(0, mTransX));
        mTransY = Math.max(getHeight() * (1 - mScale), Math.min(0, mTransY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors receive every event, so the scale detector can track a pinch while the
        // gesture detector handles taps and scrolls.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Recomputed on each event. While zoomed, or with two fingers down, the parent may not
            // intercept, so panning and pinching are not taken as page swipes; at scale 1 with one
            // finger it may intercept again.
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Translate first, then scale, so a content point x lands at mTransX + mScale * x, the
        // mapping that zoomTo and fixTranslation assume.
        canvas.save();
        canvas.translate(mTransX, mTransY);
        canvas.scale(mScale, mScale);
        super.onDraw(canvas);
        canvas.restore();
    }
}
