/*
 * Shows a result dialog after a self test, with either a star rating or an accuracy percentage
 * depending on the state passed in. The constructor only stores starNum and dialogState. onCreate
 * sets the layout, fills the views from those two values and makes the window transparent and
 * centred, so the values are fixed once the dialog is first shown. Both buttons dismiss the dialog
 * and then tell the optional listener which one was pressed.
 */
package com.cyrevel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class SelfTestResultBriefDialog extends AlertDialog {
    private ImageView iconImage, close, star1, star2, star3;
    private AutoRelativeLayout starView;
    private TextView welcomeText, checkAnswer;
    /**
     * Read as a star count from 0 to 3 in states 0 and 2, and as a percentage in state 1.
     */
    private int starNum = 0;
    /**
     * State 0 shows stars, 1 shows the percentage, and 2 shows stars and relabels the answer
     * button; any other value leaves the layout as inflated.
     */
    private int dialogState = 0;
    private SelfTestResultBriefDialogListener listener;

    private Context context;

    public SelfTestResultBriefDialog(Context context, int starNum, int dialogState) {
        super(context);
        this.context = context;
        this.starNum = starNum;
        this.dialogState = dialogState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_self_test_result_layout);
        initViews();
        setDialogAttributes();
    }

    public void initViews() {
        iconImage = (ImageView) findViewById(R.id.icon_image);
        star1 = (ImageView) findViewById(R.id.self_test_star1);
        star2 = (ImageView) findViewById(R.id.self_test_star2);
        star3 = (ImageView) findViewById(R.id.self_test_star3);
        starView = (AutoRelativeLayout) findViewById(R.id.star_view);
        welcomeText = (TextView) findViewById(R.id.welcome_text);
        checkAnswer = (TextView) findViewById(R.id.self_test_check_answer);
        close = (ImageView) findViewById(R.id.self_test_close);

        // Dismiss runs before the listener, so the dialog handed to it is already closed; false
        // marks the close icon.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfTestResultBriefDialog.this.dismiss();
                if (listener != null)
                    listener.onClick(false, SelfTestResultBriefDialog.this);
            }
        });
        // Same order as the close icon; true marks the answer button, whose label differs in state
        // 2.
        checkAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfTestResultBriefDialog.this.dismiss();
                if (listener != null)
                    listener.onClick(true, SelfTestResultBriefDialog.this);
            }
        });

        switch (dialogState) {
            case 0:
                starView.setVisibility(View.VISIBLE);
                welcomeText.setText("恭喜完成");
                // Lights the first starNum stars, and counts 1 and 2 share the same icon. A count
                // outside 0 to 3 leaves the stars and icon as they are in the layout.
                if (starNum == 0) {
                    iconImage.setImageResource(R.drawable.self_test_icon_star1);
                } else if (starNum == 1) {
                    star1.setImageResource(R.drawable.self_test_star_light);
                    iconImage.setImageResource(R.drawable.self_test_icon_star2);
                } else if (starNum == 2) {
                    star1.setImageResource(R.drawable.self_test_star_light);
                    star2.setImageResource(R.drawable.self_test_star_light);
                    iconImage.setImageResource(R.drawable.self_test_icon_star2);
                } else if (starNum == 3) {
                    star1.setImageResource(R.drawable.self_test_star_light);
                    star2.setImageResource(R.drawable.self_test_star_light);
                    star3.setImageResource(R.drawable.self_test_star_light);
                    iconImage.setImageResource(R.drawable.self_test_icon_star3);
                }
                break;
            case 1:
                starView.setVisibility(View.GONE);
                // The label is three characters plus a newline, so the percentage starts at index
                // 4. For starNum 85 the text is 7 long, and indices 4 to 7 cover "85%".
                SpannableStringBuilder builder = new SpannableStringBuilder("正确率\n" + starNum + "%");
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#DAAB21")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F87860")), 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The percentage is drawn at twice the surrounding text size.
                builder.setSpan(new RelativeSizeSpan(2), 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                welcomeText.setText(builder);
                break;
            case 2:
                starView.setVisibility(View.VISIBLE);
                welcomeText.setText("恭喜完成");
                if (starNum == 0) {
                    iconImage.setImageResource(R.drawable.self_test_icon_star1);
                } else if (starNum == 1) {
                    star1.setImageResource(R.drawable.self_test_star_light);
                    iconImage.setImageResource(R.drawable.self_test_icon_star2);
                } else if (starNum == 2) {
                    star1.setImageResource(R.drawable.self_test_star_light);
                    star2.setImageResource(R.drawable.self_test_star_light);
                    iconImage.setImageResource(R.drawable.self_test_icon_star2);
                } else if (starNum == 3) {
                    star1.setImageResource(R.drawable.self_test_star_light);
                    star2.setImageResource(R.drawable.self_test_star_light);
                    star3.setImageResource(R.drawable.self_test_star_light);
                    iconImage.setImageResource(R.drawable.self_test_icon_star3);
                }
                checkAnswer.setText("分享到排行榜");
                // getDimension already returns pixels, so the size is set in px units to avoid
                // scaling it a second time.
                checkAnswer.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.title_right_text_size));
                break;
        }
    }

    public void setDialogAttributes() {
        Window window = this.getWindow();
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(window.getAttributes());
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The listener is read when a button is clicked, so it may be set before or after show.
     */
    public void setListener(SelfTestResultBriefDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives true for the answer button and false for the close icon, after the dialog has been
     * dismissed.
     */
    public interface SelfTestResultBriefDialogListener {
        void onClick(boolean checkAnswer, SelfTestResultBriefDialog dialog);
    }
}
