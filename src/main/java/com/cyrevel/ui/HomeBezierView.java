/*
 * Draws two filled, semi-transparent waves. Each wave is a chain of quadratic Bézier humps along a
 * base line, closed down to the bottom edge. start runs an endlessly repeating linear 0..1
 * animator whose value becomes offset. The back wave shifts right by offset of its wavelength and
 * the front wave by 1 - offset, so the two move in opposite directions. The animator is cancelled
 * when the view is detached.
 */
package com.cyrevel.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 首页底部的波浪：两层半透明的贝塞尔曲线波浪，start 后循环向右流动。
 */
public class HomeBezierView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 0..1，波浪平移的进度（一个波长）
     */
    private float offset = 0;
    private ValueAnimator animator;

    public HomeBezierView(Context context) {
        this(context, null);
    }

    public HomeBezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.argb(80, 255, 255, 255));
        frontPaint.setColor(Color.argb(140, 255, 255, 255));
    }

    public void start() {
        // While an animator is running, start returns early so repeated calls do not stack
        // animators. After a detach has cancelled it, start builds a new one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // The back wave spans the view width, sits at 35% of the height and has an amplitude of
        // 20%. The front wave is 1.3 times wider, sits lower at 50% with an amplitude of 15%, and
        // is drawn second so it lies on top.
        drawWave(canvas, getWidth(), h * 0.35f, h * 0.2f, offset, backPaint);
        drawWave(canvas, getWidth() * 1.3f, h * 0.5f, h * 0.15f, 1 - offset, frontPaint);
    }

    /**
     * 画一层波浪并填充到底部。waveLength 为波长，baseY 为平衡线，amplitude 为振幅。
     */
    private void drawWave(Canvas canvas, float waveLength, float baseY, float amplitude, float progress, Paint paint) {
        path.reset();
        // Starting one wavelength left of 0 and shifting right by progress keeps the left edge
        // covered. Because the shape repeats every wavelength, progress 1 looks the same as 0, so
        // the loop has no visible jump. For example, a wavelength of 400 with progress 0.25 gives
        // startX = -300.
        float startX = -waveLength + progress * waveLength;
        path.moveTo(startX, baseY);
        for (float x = startX; x < getWidth(); x += waveLength) {
            // Each pass draws a crest a quarter-wave up and a trough a quarter-wave down, and
            // waves are added until x reaches the view width.
            path.quadTo(x + waveLength / 4, baseY - amplitude, x + waveLength / 2, baseY);
            path.quadTo(x + waveLength * 3 / 4, baseY + amplitude, x + waveLength, baseY);
        }
        // Drops to the bottom-right and then the bottom-left corner to close the fill below the
        // wave.
        path.lineTo(getWidth(), getHeight());
        path.lineTo(startX, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
