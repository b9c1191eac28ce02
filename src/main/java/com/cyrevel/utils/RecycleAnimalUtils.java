package com.cyrevel.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Flies a small view (a bee, a dragonfly) leftwards across the screen again and again: it leaves
 * at the left edge and comes back in at the right edge. speed is in dp per second.
 */
public class RecycleAnimalUtils {
    private final View view;
    private final float speed;
    private int startX;
    private int screenWidth;
    private int viewWidth;
    private ValueAnimator animator;

    public RecycleAnimalUtils(View view, float speed) {
        this.view = view;
        this.speed = speed;
    }

    /**
     * startX is where the view starts, screenWidth the width it crosses and viewWidth its own
     * width.
     */
    public void initAnimalParams(int startX, int screenWidth, int viewWidth) {
        this.startX = startX;
        this.screenWidth = screenWidth;
        this.viewWidth = viewWidth;
    }

    public void startRecycleAniaml() {
        stopRecycleAniaml();
        final float loop = screenWidth + viewWidth;
        if (loop <= 0) {
            return;
        }
        float pxPerSecond = Math.max(1f, speed * view.getResources().getDisplayMetrics().density);
        animator = ValueAnimator.ofFloat(0f, loop);
        animator.setDuration((long) (loop / pxPerSecond * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = startX - (Float) animation.getAnimatedValue();
                if (x < -viewWidth) {
                    x += loop;
                }
                view.setTranslationX(x - startX);
            }
        });
        animator.start();
    }

    public void stopRecycleAniaml() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
