/*
 * Shows an add button with two hidden choice buttons, a picture button and a take-photo button,
 * that fan out from it and fold back in. A tap on the add button switches between startSpreadAnim
 * and startCloseAnim. A tap on a choice folds the buttons in and passes a code to the listener: 1
 * for picture and 2 for take photo. The animation listeners keep animDoing and isSpread in step
 * with the screen, and onClick reads them to ignore add taps during an animation. Views are bound
 * in each constructor, unbound on detach and bound again on the next attach.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.cloud.R;

public class AddAttachWrittenView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.take_photo_image)
    ImageView takePhotoImage;
    @BindView(R.id.picture_image)
    ImageView pictureImage;
    @BindView(R.id.add_image)
    ImageView addImage;
    /**
     * Null after onDetachedFromWindow, which is how onAttachedToWindow knows the views must be
     * bound again.
     */
    private Unbinder unbinder;
    private AnimatorSet spreadSet, closeSet;
    /**
     * True from the start to the end of a spread or close animation; add taps are dropped while it
     * is set.
     */
    private boolean animDoing = false;
    private boolean isSpread = false;
    /**
     * Receives 1 for the picture button and 2 for the take-photo button; may stay null, and then
     * taps only animate.
     */
    private AddAttachView.AttachFunctionListener listener;

    public AddAttachWrittenView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's children to this frame, so binding
        // against the returned view finds the three image buttons.
        View view = LayoutInflater.from(context).inflate(R.layout.add_attach_written_layout, this);
        unbinder = ButterKnife.bind(this, view);
        init(view);
    }

    public AddAttachWrittenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.add_attach_written_layout, this);
        unbinder = ButterKnife.bind(this, view);
        init(view);
    }

    public AddAttachWrittenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.add_attach_written_layout, this);
        unbinder = ButterKnife.bind(this, view);
        init(view);
    }

    public void setListener(AddAttachView.AttachFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Must run after binding, because the three fields are null until then.
     */
    private void init(View view) {
        takePhotoImage.setOnClickListener(this);
        pictureImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
    }

    /**
     * Each call builds a new set. The picture button moves up and left, the take-photo button
     * moves down and left by the same amounts, and the add icon turns from 0 to 45 degrees, all
     * together at a linear rate.
     */
    public void startSpreadAnim() {
        spreadSet = new AnimatorSet();
        // startCloseAnim scales the same two design values, so it starts from the offsets that a
        // finished spread leaves.
        int pictureDistanceSpace = AutoUtils.transformValue(85);
        int pictureHorizontalSpace = AutoUtils.transformValue(200);
        ObjectAnimator pictureAnim = ObjectAnimator.ofFloat(pictureImage, "translationY", 0, -pictureDistanceSpace);
        ObjectAnimator pictureAnimH = ObjectAnimator.ofFloat(pictureImage, "translationX", 0, -pictureHorizontalSpace);
        pictureAnimH.setDuration(300);
        pictureAnim.setDuration(300);

        ObjectAnimator takePhototAnim = ObjectAnimator.ofFloat(takePhotoImage, "translationY", 0, pictureDistanceSpace);
        ObjectAnimator takePhotoAnimH = ObjectAnimator.ofFloat(takePhotoImage, "translationX", 0, -pictureHorizontalSpace);
        takePhotoAnimH.setDuration(300);
        takePhototAnim.setDuration(300);

        ObjectAnimator addAnim = ObjectAnimator.ofFloat(addImage, "rotation", 0, 45);
        pictureAnim.setDuration(300);
        spreadSet.playTogether(pictureAnim, pictureAnimH, takePhotoAnimH, takePhototAnim, addAnim);
        spreadSet.setInterpolator(new LinearInterpolator());

        spreadSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animDoing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animDoing = false;
                // Only a spread that runs to its end marks the buttons as open, so the next add
                // tap closes them.
                isSpread = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        spreadSet.start();
    }

    /**
     * Mirrors startSpreadAnim: each offset runs from its full spread value back to 0, and the add
     * icon turns from 45 back to 0 degrees.
     */
    public void startCloseAnim() {
        closeSet = new AnimatorSet();
        int pictureDistanceSpace = AutoUtils.transformValue(85);
        int pictureHorizontalSpace = AutoUtils.transformValue(200);
        ObjectAnimator pictureAnim = ObjectAnimator.ofFloat(pictureImage, "translationY", -pictureDistanceSpace, 0);
        ObjectAnimator pictureAnimH = ObjectAnimator.ofFloat(pictureImage, "translationX", -pictureHorizontalSpace, 0);
        pictureAnimH.setDuration(300);
        pictureAnim.setDuration(300);

        ObjectAnimator takePhototAnim = ObjectAnimator.ofFloat(takePhotoImage, "translationY", pictureDistanceSpace, 0);
        ObjectAnimator takePhotoAnimH = ObjectAnimator.ofFloat(takePhotoImage, "translationX", -pictureHorizontalSpace, 0);
        takePhotoAnimH.setDuration(300);
        takePhototAnim.setDuration(300);

        ObjectAnimator addAnim = ObjectAnimator.ofFloat(addImage, "rotation", 45, 0);
        pictureAnim.setDuration(300);
        closeSet.playTogether(pictureAnim, pictureAnimH, takePhotoAnimH, takePhototAnim, addAnim);
        closeSet.setInterpolator(new LinearInterpolator());

        closeSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animDoing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animDoing = false;
                isSpread = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        closeSet.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A choice tap closes the buttons without checking animDoing or isSpread, then reports
            // the choice.
            case R.id.picture_image:
                startCloseAnim();
                if (listener != null) {
                    listener.onFunctionClick(1);
                }
                break;

            case R.id.take_photo_image:
                startCloseAnim();
                if (listener != null) {
                    listener.onFunctionClick(2);
                }
                break;

            case R.id.add_image:
                // Dropping taps during an animation keeps isSpread equal to the result of the last
                // finished animation.
                if (animDoing) {
                    return;
                }
                if (!isSpread) {
                    startSpreadAnim();
                } else {
                    startCloseAnim();
                }
                break;
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null unbinder means a detach has unbound the views; binding against this view and
        // calling init again restores the fields and the click listeners.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
            init(this);
        }
    }

    /**
     * Listeners are removed before cancel, so cancelling does not change animDoing or isSpread.
     * Binding happens in the constructors and again on reattach after a detach has unbound.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (spreadSet != null) {
            spreadSet.removeAllListeners();
            spreadSet.cancel();
            spreadSet = null;
        }
        if (closeSet != null) {
            closeSet.removeAllListeners();
            closeSet.cancel();
            closeSet = null;
        }
        // Reset here because the removed listeners never reach onAnimationEnd; isSpread keeps its
        // last value.
        animDoing = false;
        // Clears the three view fields; the null written next is what onAttachedToWindow checks.
        unbinder.unbind();
        unbinder = null;
    }
}
