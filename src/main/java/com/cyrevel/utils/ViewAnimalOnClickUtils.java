/*
 * Gives views a tap feedback animation, with start and end callbacks that let a caller wait for
 * the bounce to finish before acting.
 */
package com.cyrevel.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.cyrevel.wisdom.im.ViewAnimatorListener;

public class ViewAnimalOnClickUtils {

    /**
     * Presses the view in and out (scale 1 to 0.9 and back, 200 ms) and tells the listener when
     * the animation starts and ends.
     */
    public static void startViewClickAnimal(View view, final ViewAnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Both axes run together in one set, so the view shrinks evenly about its pivot; the
        // duration set on the set applies to both animators.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f));
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A null listener just plays the animation with no callbacks.
                if (listener != null) {
                    listener.onViewAnimatorStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onViewAnimatorEnd();
                }
            }
        });
        set.start();
    }
}
