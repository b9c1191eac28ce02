/*
 * A FrameLayout holding four function icons and one add icon. Tapping the add icon fans the four
 * icons out while rotating the add icon by 45 degrees, and a second tap folds them back. Tapping a
 * function icon folds the fan and reports a numeric code to the listener. The flags animDoing and
 * isSpread are driven by the animator callbacks and gate the add-icon toggle, while isRecording is
 * set from outside and blocks that toggle with a toast. The ButterKnife binding made in each
 * constructor is released on detach and recreated on re-attach.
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
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

public class AddAttachView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.record_image)
    ImageView recordImage;
    @BindView(R.id.take_photo_image)
    ImageView takePhotoImage;
    @BindView(R.id.picture_image)
    ImageView pictureImage;
    @BindView(R.id.copy_image)
    ImageView copyImage;
    @BindView(R.id.add_image)
    ImageView addImage;
    private Context context;
    /**
     * Rebuilt on every start call, and cancelled and cleared on detach.
     */
    private AnimatorSet spreadSet;
    private AnimatorSet closeSet;
    /**
     * True from the start to the end of either animation; taps on the add icon are ignored while
     * it is set.
     */
    private boolean animDoing = false;
    /**
     * Becomes true only when the spread animation ends and false when the close animation ends, so
     * it decides the direction of the next toggle.
     */
    private boolean isSpread = false;
    /**
     * Only the add icon checks this flag; the four function icons still respond while it is true.
     */
    private boolean isRecording = false;
    private AttachFunctionListener listener;
    private Unbinder unbinder;

    public AddAttachView(Context context) {
        super(context);
        // Inflating with this as the root adds the layout as children, and binding must come
        // before init, which dereferences the bound fields.
        View view = LayoutInflater.from(context).inflate(R.layout.add_attach_layout, this);
        unbinder = ButterKnife.bind(this, view);
        this.context = context;
        init(view);
    }

    /**
     * The layout inflater calls this constructor when the view is declared in XML; it follows the
     * same steps as the one above.
     */
    public AddAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.add_attach_layout, this);
        unbinder = ButterKnife.bind(this, view);
        this.context = context;
        init(view);
    }

    public AddAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.add_attach_layout, this);
        unbinder = ButterKnife.bind(this, view);
        this.context = context;
        init(view);
    }

    public void setListener(AttachFunctionListener listener) {
        this.listener = listener;
    }

    //是否正在录音
    public void setRecordingState(boolean state) {
        isRecording = state;
    }

    /**
     * Routes every icon to onClick; the argument is not read.
     */
    private void init(View view) {
        recordImage.setOnClickListener(this);
        takePhotoImage.setOnClickListener(this);
        pictureImage.setOnClickListener(this);
        copyImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
    }

    public void startSpreadAnim() {
        spreadSet = new AnimatorSet();
        // Spread offsets: the record icon moves up by the 185 value and the copy icon down by it.
        // The picture icon moves up by the 85 value and left by the 200 value, and the take-photo
        // icon moves down and left by the same amounts. All of these values pass through
        // AutoUtils.transformValue.
        int yd = AutoUtils.transformValue(185);
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(recordImage, "translationY", 0, -yd);
        objectAnimator1.setDuration(300);

        int yd2 = AutoUtils.transformValue(85);
        int xd2 = AutoUtils.transformValue(200);
        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(pictureImage, "translationY", 0, -yd2);
        final ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(pictureImage, "translationX", 0, -xd2);
        objectAnimator3.setDuration(300);
        objectAnimator2.setDuration(300);

        final ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(takePhotoImage, "translationY", 0, yd2);
        final ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(takePhotoImage, "translationX", 0, -xd2);
        objectAnimator5.setDuration(300);
        objectAnimator4.setDuration(300);

        final ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(copyImage, "translationY", 0, yd);
        objectAnimator6.setDuration(300);
        // No duration is set on this rotation, so it runs for the animation library's default.
        final ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(addImage, "rotation", 0, 45);
        objectAnimator2.setDuration(300);
        // All the animators start together, and the set's linear interpolator applies to each of
        // them.
        spreadSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator5, objectAnimator4, objectAnimator6, objectAnimator7);
        spreadSet.setInterpolator(new LinearInterpolator());
        spreadSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animDoing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing animDoing here re-enables the add icon, and setting isSpread makes its
                // next tap close the fan.
                animDoing = false;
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
     * Mirror of startSpreadAnim. The start values are fixed at the spread offsets, so the icons
     * are placed there first and slide back even if they were not spread.
     */
    public void startCloseAnim() {
        closeSet = new AnimatorSet();
        int yd = AutoUtils.transformValue(185);
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(recordImage, "translationY", -yd, 0);
        objectAnimator1.setDuration(300);

        int yd2 = AutoUtils.transformValue(85);
        int xd2 = AutoUtils.transformValue(200);
        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(pictureImage, "translationY", -yd2, 0);
        final ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(pictureImage, "translationX", -xd2, 0);
        objectAnimator3.setDuration(300);
        objectAnimator2.setDuration(300);

        final ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(takePhotoImage, "translationY", yd2, 0);
        final ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(takePhotoImage, "translationX", -xd2, 0);
        objectAnimator5.setDuration(300);
        objectAnimator4.setDuration(300);

        final ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(copyImage, "translationY", yd, 0);
        objectAnimator6.setDuration(300);
        final ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(addImage, "rotation", 45, 0);
        objectAnimator2.setDuration(300);
        closeSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator5, objectAnimator4, objectAnimator6, objectAnimator7);
        closeSet.setInterpolator(new LinearInterpolator());
        closeSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animDoing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animDoing = false;
                // Makes the next add-icon tap spread the fan again.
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


    /**
     * Function icons close the fan first and then report a code: record 0, picture 1, take photo
     * 2, copy 3. They skip the recording and animDoing checks. The add icon checks recording first
     * (showing a toast and stopping), then ignores taps during an animation, then toggles
     * according to isSpread.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_image:
                startCloseAnim();
                if (listener != null) {
                    listener.onFunctionClick(0);
                }
                break;
            case R.id.take_photo_image:
                startCloseAnim();
                if (listener != null) {
                    listener.onFunctionClick(2);
                }
                break;
            case R.id.picture_image:
                startCloseAnim();
                if (listener != null) {
                    listener.onFunctionClick(1);
                }
                break;
            case R.id.copy_image:
                startCloseAnim();
                if (listener != null) {
                    listener.onFunctionClick(3);
                }
                break;
            case R.id.add_image:
                if (isRecording) {
                    CommonUtils.showShortToast(context, "当前正在录音");
                    return;
                }
                if (animDoing) {
                    return;
                }
                if (isSpread) {
                    startCloseAnim();
                } else {
                    startSpreadAnim();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // unbinder is null only after a detach, so the first attach keeps the constructor's
        // binding, and a re-attach binds the fields and registers the click listeners again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
            init(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel so the end callbacks cannot change isSpread or
        // animDoing. animDoing is reset by hand below, and isSpread keeps its last value.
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
        animDoing = false;
        // After this the bound icon fields are null until onAttachedToWindow binds them again.
        unbinder.unbind();
        // Setting the reference to null is how onAttachedToWindow detects that a rebind is needed.
        unbinder = null;
    }

    /**
     * Receives the code of the tapped function icon, from 0 to 3 as assigned in onClick.
     */
    public interface AttachFunctionListener {
        void onFunctionClick(int code);
    }
}
