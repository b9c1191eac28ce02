/*
 * A floating function button opens a small menu. When opened, the button rotates 45 degrees and
 * the repetition and continuity buttons slide upward. Picking either one closes the menu, notifies
 * the listener and, once closing ends, turns the function button into a red stop button. Three
 * flags are shared by the animation listeners and onClick. animDoing blocks function-button clicks
 * mid-animation, isSpread tracks whether the menu is open, and isReading tracks whether the button
 * acts as stop. Animator sets are rebuilt on each open or close and are cancelled on detach.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.cloud.R;

public class ReadingBookBottomView extends FrameLayout implements View.OnClickListener
{


    /**
     * Filled by ButterKnife.bind in each constructor; set to null again by unbind on detach.
     */
    @BindView(R.id.continuity_text)
    TextView continuityText;
    @BindView(R.id.repetition_text)
    TextView repetitionText;
    @BindView(R.id.function_text)
    TextView functionText;
    /**
     * May stay null; every callback is guarded.
     */
    private ReadingFunctionListener listener;
    private Unbinder unbinder;
    /**
     * True from the start to the end of either the spread or the close set.
     */
    private boolean animDoing = false;
    private AnimatorSet spreadSet;
    /**
     * Becomes true only after spreading finishes and false only after closing finishes.
     */
    private boolean isSpread = false;
    /**
     * Set by either reading choice and cleared only by resetButton.
     */
    private boolean isReading = false;
    private AnimatorSet closeSet;

    public interface ReadingFunctionListener
    {
        void continousReading();

        void repeatedReading();

        void stopReading();
    }

    public void setListener(ReadingFunctionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Sends clicks on all three buttons to onClick.
     */
    private void init(View view)
    {
        continuityText.setOnClickListener(this);
        repetitionText.setOnClickListener(this);
        functionText.setOnClickListener(this);
    }

    public ReadingBookBottomView(Context context)
    {
        super(context);
        // Inflated with this view as the parent, so the layout is attached before its children are
        // bound.
        View view = LayoutInflater.from(context).inflate(R.layout.reading_book_bottom_layout, this);
        unbinder = ButterKnife.bind(this, view);
        init(view);
    }

    public ReadingBookBottomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.reading_book_bottom_layout, this);
        unbinder = ButterKnife.bind(this, view);
        init(view);
    }

    public ReadingBookBottomView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.reading_book_bottom_layout, this);
        unbinder = ButterKnife.bind(this, view);
        init(view);
    }

    public void startSpreadAnim()
    {
        spreadSet = new AnimatorSet();
        // The design distance is converted with AutoUtils. Repetition rises by 200 units and
        // continuity by 400, so continuity ends above repetition.
        int repetitionDis = AutoUtils.transformValue(200);
        ObjectAnimator repetitionAnimator = ObjectAnimator.ofFloat(repetitionText, "translationY", 0, -repetitionDis);
        repetitionAnimator.setDuration(300);

        int continuityDis = AutoUtils.transformValue(400);
        ObjectAnimator continuityAnimator = ObjectAnimator.ofFloat(continuityText, "translationY", 0, -continuityDis);
        continuityAnimator.setDuration(300);

        ObjectAnimator functionAnimator = ObjectAnimator.ofFloat(functionText, "rotation", 0, 45);
        continuityAnimator.setDuration(300);

        spreadSet.playTogether(repetitionAnimator, continuityAnimator, functionAnimator);
        spreadSet.setInterpolator(new LinearInterpolator());
        spreadSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                animDoing = true;

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                animDoing = false;
                isSpread = true;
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
        spreadSet.start();
    }

    public void startCloseAnim()
    {

        // A close always animates from the fully spread offsets back to 0.
        closeSet = new AnimatorSet();
        int repetitionDis = AutoUtils.transformValue(200);
        ObjectAnimator repetitionAnimator = ObjectAnimator.ofFloat(repetitionText, "translationY", -repetitionDis, 0);
        repetitionAnimator.setDuration(300);

        int continuityDis = AutoUtils.transformValue(400);
        ObjectAnimator continuityAnimator = ObjectAnimator.ofFloat(continuityText, "translationY", -continuityDis, 0);
        continuityAnimator.setDuration(300);

        ObjectAnimator functionAnimator = ObjectAnimator.ofFloat(functionText, "rotation", 45, 0);
        continuityAnimator.setDuration(300);

        closeSet.playTogether(repetitionAnimator, continuityAnimator, functionAnimator);
        closeSet.setInterpolator(new LinearInterpolator());
        closeSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                animDoing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                animDoing = false;
                isSpread = false;
                // When reading, the stop look is applied only after the rotation returns to 0.
                if (isReading)
                {
                    functionText.setText("停止");
                    functionText.setBackgroundResource(R.drawable.red_circle_bg);
                }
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
        closeSet.start();
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.repetition_text:
                // isReading is set before the close starts, so the close end handler shows the
                // stop button.
                isReading = true;
                startCloseAnim();
                if (listener != null)
                {
                    listener.repeatedReading();
                }
                break;
            case R.id.continuity_text:
                isReading = true;
                startCloseAnim();
                if (listener != null)
                {
                    listener.continousReading();
                }
                break;
            case R.id.function_text:
                // Function-button clicks are dropped while any menu animation runs, so open and
                // close never overlap from this button.
                if (animDoing)
                {
                    return;
                }
                if (isReading)
                {
                    // While reading, the function button acts as stop. It is restored to the blue
                    // "+" at once, with no animation.
                    resetButton();
                    if (listener != null)
                    {
                        listener.stopReading();
                    }
                }
                else
                {
                    // When not reading, the function button toggles the menu.
                    if (isSpread)
                    {
                        startCloseAnim();
                    }
                    else
                    {
                        startSpreadAnim();
                    }
                }
                break;
        }
    }

    /**
     * Public, so a host can restore the "+" button when reading ends elsewhere.
     */
    public void resetButton()
    {
        isReading = false;
        functionText.setText("+");
        functionText.setBackgroundResource(R.drawable.blue_circle_bg);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if (spreadSet != null)
        {
            // Listeners are removed before cancelling, so no callback touches the flags or the
            // soon-unbound views.
            spreadSet.removeAllListeners();
            spreadSet.cancel();
            spreadSet = null;
        }
        if (closeSet != null)
        {
            closeSet.removeAllListeners();
            closeSet.cancel();
            closeSet = null;
        }
        // After this the bound TextView fields are null.
        unbinder.unbind();
    }
}
