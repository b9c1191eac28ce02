/*
 * Lets the user pick one of five text scales for practice pages on a slider and previews the
 * choice on sample text. The scale stored in PracticeTextSizePreferences chooses the starting
 * slider index, which is applied once after the first layout. Each slider change maps the index to
 * a scale, saves it and redraws the sample.
 */
package com.cyrevel.wisdom.cloud;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FontSliderBar;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.preferences.PracticeTextSizePreferences;

public class AdjustTextSizeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.font_seek_bar)
    FontSliderBar fontSeekBar;
    @BindView(R.id.text_sample)
    TextView textSample;
    /**
     * Multiplier for the sample text size; 1.0 leaves the text at normal size.
     */
    private float sizeScale = 1.0f;
    /**
     * Slider position from 0 to 4. It stays at 2, the middle tick, when the stored scale matches
     * none of the checks below.
     */
    private int index = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_text_size_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
    }

    private void initViews() {
        // The preview is drawn at scale 1.0 here, before the stored value is read.
        resetTextSample(1.0f);
        sizeScale = PracticeTextSizePreferences.getPracticeTextSize(this);
        // Floats are matched within 0.000001 rather than with ==, because the stored float and the
        // double literal differ slightly. For example, 0.85f widened to double is about
        // 0.8500000238, which is within range of 0.85.
        if (Math.abs(sizeScale - 0.7) <= 0.000001) {
            index = 0;
        } else if (Math.abs(sizeScale - 0.85) <= 0.000001) {
            index = 1;
        } else if (Math.abs(sizeScale - 0.1) <= 0.000001) {
            index = 2;
        } else if (Math.abs(sizeScale - 1.15) <= 0.000001) {
            index = 3;
        } else if (Math.abs(sizeScale - 1.3) <= 0.000001) {
            index = 4;
        }
        fontSeekBar.setTickCount(5)
                .setTickHeight(30)
                .setBarColor(Color.parseColor("#dddddd"))
                .setTextColor(Color.WHITE)
                .setTextPadding(20)
                .setTextSize(20)
                .setThumbRadius(32)
                .setThumbColorNormal(Color.WHITE)
                .setThumbColorPressed(Color.WHITE)
                .withAnimation(false)
                .applay();

        // Waits for the first global layout before moving the thumb, then removes itself so later
        // layout passes do not move it again.
        fontSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fontSeekBar.moveThumbToIndex(index);
                fontSeekBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        fontSeekBar.setOnSliderBarChangeListener(new FontSliderBar.OnSliderBarChangeListener() {
            @Override
            public void onIndexChanged(FontSliderBar fontBar, int index) {
                // Maps index to scale: 0 gives 0.7, 1 gives 0.85, 2 gives 1.0, 3 gives 1.15 and 4
                // gives 1.3, which are steps of 0.15 around 1.0. Any other index keeps the
                // previous scale but still saves it and redraws.
                if (index == 0) {
                    sizeScale = 0.7f;
                } else if (index == 1) {
                    sizeScale = 0.85f;
                } else if (index == 2) {
                    sizeScale = 1.0f;
                } else if (index == 3) {
                    sizeScale = 1.15f;
                } else if (index == 4) {
                    sizeScale = 1.3f;
                }
                PracticeTextSizePreferences.catchPracticeTextSize(AdjustTextSizeActivity.this, sizeScale);
                resetTextSample(sizeScale);
            }
        });
    }

    public void resetTextSample(float sizeScale) {
        SpannableStringBuilder style = new SpannableStringBuilder("学无止境，多多益善" + "\n" + "练习字体的大小设置只对练习页面有效哦！");
        Log.v("test", "resetTextSample,sizeScale:" + sizeScale);
        // One RelativeSizeSpan covers the whole text, so both lines scale by the same factor. For
        // example, 1.3 renders text sized 20 at 26.
        style.setSpan(new RelativeSizeSpan(sizeScale), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSample.setText(style);
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
