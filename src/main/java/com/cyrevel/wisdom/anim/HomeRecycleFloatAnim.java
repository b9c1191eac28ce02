/*
 * Loops a float animation on one view by chaining single ObjectAnimator rounds. Each round's end
 * listener starts the next round with no delay while running is true. stopRecycleAnim clears
 * running, cancels the current round and puts the view back at translationY 0.
 */
package com.cyrevel.wisdom.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Random;

/**
 * 首页图标上下漂浮的循环动画：每一轮从原位浮起range(dp)再落回，每轮时长在minDuration到maxDuration之间随机
 */
public class HomeRecycleFloatAnim {

    private View view;
    private long startDelay;
    private int minDuration = 2000;
    private int maxDuration = 4000;
    private float range = 8.0f;
    private ObjectAnimator animator;
    private boolean running = false;
    private Random random = new Random();

    public HomeRecycleFloatAnim(View view, long startDelay) {
        this.view = view;
        this.startDelay = startDelay;
    }

    public void setDuration(int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        // Raising max to at least min keeps the random span non-negative; for example,
        // setDuration(3000, 1000) gives a fixed 3000 ms round.
        this.maxDuration = Math.max(minDuration, maxDuration);
    }

    /**
     * 漂浮高度，单位dp
     */
    public void setRange(float range) {
        this.range = range;
    }

    public void startRecycleAnim() {
        if (view == null || running) {
            return;
        }
        running = true;
        startRound(startDelay);
    }

    private void startRound(long delay) {
        // Converts dp to pixels; with the default 8 dp on a density 2.0 screen the view rises 16
        // px.
        float distance = range * view.getResources().getDisplayMetrics().density;
        animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -distance, 0f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // nextInt's bound is exclusive, so the +1 lets maxDuration itself be drawn; the defaults
        // give 2000 to 4000 ms inclusive.
        animator.setDuration(minDuration + random.nextInt(maxDuration - minDuration + 1));
        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            // This flag is per round: a cancel is followed by onAnimationEnd, and the flag stops a
            // cancelled round from starting another.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (running && !canceled) {
                    startRound(0);
                }
            }
        });
        animator.start();
    }

    public void stopRecycleAnim() {
        running = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (view != null) {
            view.setTranslationY(0f);
        }
    }
}
