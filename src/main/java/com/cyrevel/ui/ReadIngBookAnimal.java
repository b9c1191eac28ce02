/*
 * Animates reading-screen views with platform property animators. One method scales and moves an
 * ImageView from one rectangle onto another. The other slides a view to or from the top or bottom
 * edge. Each call builds its animators, starts them at once and keeps no state. Listener callbacks
 * make the view VISIBLE when motion begins.
 */
package com.cyrevel.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public class ReadIngBookAnimal
{
    /**
     * 将图片从起始区域缩放并移动到目标区域
     */
    public static void startMoveAnimal(RectF fromRect, RectF toRect, final ImageView imageVeiw)
    {
        // Each scale is the ratio of target size to source size. For example, a 200-wide source
        // and a 100-wide target give scaleX 0.5.
        float scaleX = toRect.width() / (1.0f * fromRect.width());
        float scaleY = toRect.height() / (1.0f * fromRect.height());
        // With the pivot at the top-left corner, scaling keeps that corner fixed. The x/y
        // animators can then place it exactly at toRect.left/top; scaling around the centre would
        // shift the corner.
        imageVeiw.setPivotX(0);
        imageVeiw.setPivotY(0);
        // The animation starts from the current scale, so a repeated call continues from wherever
        // the last one stopped.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageVeiw, "scaleX", imageVeiw.getScaleX(), scaleX);
        animatorX.setDuration(200);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageVeiw, "scaleY", imageVeiw.getScaleY(), scaleY);
        animatorY.setDuration(200);

        // With a single value the animator starts from the view's current x and ends at
        // toRect.left; y works the same way.
        ObjectAnimator animatorLeftMargin = ObjectAnimator.ofFloat(imageVeiw, "x", toRect.left);
        animatorLeftMargin.setDuration(200);
        ObjectAnimator animatorTopMargin = ObjectAnimator.ofFloat(imageVeiw, "y", toRect.top);
        animatorTopMargin.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorLeftMargin, animatorTopMargin);
        animatorSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Shown at start, so callers may keep the image hidden until the move begins.
                imageVeiw.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationEnd(Animator animation)
            {

            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animatorSet.start();
    }


    /**
     * 通过上下滑动动画显示或隐藏view
     */
    public static void viewVisiable(final View view, String type, final boolean visiable, int screeSize, int viewHeight)
    {
        int[] location = new int[2]; // 存放X,Y坐标的数组
        view.getLocationOnScreen(location); // 获取view在屏幕中绝对坐标
        // Only the height of this screen rectangle is used below; its top is also used for the
        // bottom case.
        Rect viewRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        android.animation.ObjectAnimator animation = null;
        if (type.equals("top"))
        {
            if (visiable)
            {
                // A y of 0 puts the view's top at the parent's top edge.
                animation = ObjectAnimator.ofFloat(view, "y", 0);
                animation.setDuration(300);
            }
            else
            {
                // Moves the view up by its own height, so it sits just above the top edge.
                animation = ObjectAnimator.ofFloat(view, "y", 0 - viewRect.height());
                animation.setDuration(300);
            }
        }
        else if (type.equals("bottom"))
        {
            if (visiable)
            {
                // The view's on-screen top is compared with viewHeight. Above it, the view goes to
                // y 0; otherwise its bottom is aligned with viewHeight. For example, viewHeight
                // 1000 and height 200 give y 800.
                if (viewRect.top < viewHeight)
                {
                    animation = ObjectAnimator.ofFloat(view, "y", 0);
                    animation.setDuration(300);
                }
                else
                {
                    animation = ObjectAnimator.ofFloat(view, "y", viewHeight - viewRect.height());
                    animation.setDuration(300);
                }
            }
            else
            {
                // Places the view's top one view-height below viewHeight, so it ends off the
                // bottom.
                animation = ObjectAnimator.ofFloat(view, "y", viewHeight + viewRect.height());
                animation.setDuration(300);
            }
        }

        animation.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(android.animation.Animator animator)
            {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animator)
            {
                // Visibility becomes final only at the end, so a hiding view stays drawn while it
                // slides away and is then GONE.
                if (visiable)
                {
                    view.setVisibility(View.VISIBLE);
                }
                else
                {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animator)
            {

            }


        });
        // Started after the listener is added, so onAnimationStart shows the view as it slides in.
        animation.start();
    }
}
