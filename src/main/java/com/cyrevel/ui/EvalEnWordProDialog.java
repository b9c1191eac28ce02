/*
 * Shows a speech-evaluation result from a SpeechValuationBean in a centred dialog with a
 * transparent background. In onCreate the views are bound by ButterKnife and filled by initViews.
 * An overall score ring is always shown; then evalState picks the layout. State 0 (a word) shows a
 * phonetic transcription plus phone and stress lines, coloured per segment. State 1 (a sentence)
 * shows integrity, accuracy and fluency rings with lists of missed and unclear words. Colours are
 * red below 60 and green from 60 up, and the close button reports through the listener with
 * rightBtnClick false.
 */
package com.cyrevel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnerex.XSSingDetail;
import com.galnerex.XSSingFluency;
import com.galnerex.XSSingPhone;
import com.galnerex.XSSingStress;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词和句子评测结果对话框
 */
public class EvalEnWordProDialog extends AlertDialog {
    @BindView(R.id.score_progress)
    CircleProgressBar scoreProgress;
    @BindView(R.id.score_text)
    TextView scoreText;
    @BindView(R.id.pro_text_line1)
    TextView proTextLine1;
    @BindView(R.id.pro_text_line2)
    TextView proTextLine2;
    @BindView(R.id.pro_text_line3)
    TextView proTextLine3;
    @BindView(R.id.pro_text_line4)
    TextView proTextLine4;
    @BindView(R.id.pro_text_line5)
    TextView proTextLine5;
    @BindView(R.id.progress1)
    CircleProgressBar progress1;
    @BindView(R.id.progress2)
    CircleProgressBar progress2;
    @BindView(R.id.progress3)
    CircleProgressBar progress3;
    /**
     * Container for the sentence-only rings, shown only when evalState is 1.
     */
    @BindView(R.id.eval_sentence_view)
    AutoLinearLayout evalSentenceView;
    @BindView(R.id.close_button)
    ImageView closeButton;

    /**
     * Supplied at construction and read only while onCreate fills the views; later changes to the
     * bean are not reflected.
     */
    private SpeechValuationBean speechValuationBean;
    private EvalEnWordProDialogListener listener;

    public EvalEnWordProDialog(Context context, SpeechValuationBean speechValuationBean) {
        super(context);
        this.speechValuationBean = speechValuationBean;
    }

    /**
     * ButterKnife.bind must follow setContentView and precede initViews, because initViews
     * dereferences the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eval_word_pro_layout);
        ButterKnife.bind(this);
        initViews();
        setDialogAttributes();
    }

    private void initViews() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog does not dismiss itself; closing it is left to the listener.
                    listener.onClick(false, EvalEnWordProDialog.this);
                }
            }
        });
        // The (int) cast drops any fractional part, so a fractional score of 59.9 would become 59
        // and colour the ring red.
        scoreProgress.setRingProgressColor(Color.parseColor(getTextColorByScore((int) speechValuationBean.getSpeechEvaluationScore())));
        scoreProgress.setProgress((int) speechValuationBean.getSpeechEvaluationScore());
        // Any evalState other than 0 or 1 leaves the text lines and sentence view as the layout
        // defines them.
        if (speechValuationBean.getEvalState() == 0) {
            // 如果是单词的评测结果
            proTextLine4.setVisibility(View.GONE);
            proTextLine5.setVisibility(View.GONE);
            evalSentenceView.setVisibility(View.GONE);
            // The three word lines all read the first detail entry, so a word result needs at
            // least one detail.
            proTextLine1.setText("[" + getPhoneticSymbol() + "]");
            proTextLine2.setText(getWordPhoneString("音素掌握: /" + getPhonePSString() + " /"));
            proTextLine3.setText(getWordStressString("重音掌握: /" + getStressPSString() + " /"));
        } else if (speechValuationBean.getEvalState() == 1) {
            // 如果是句子的评测结果
            evalSentenceView.setVisibility(View.VISIBLE);
            progress1.setRingProgressColor(Color.parseColor(getTextColorByScore(speechValuationBean.getIntegrity())));
            progress1.setProgress(speechValuationBean.getIntegrity());
            progress2.setRingProgressColor(Color.parseColor(getTextColorByScore(speechValuationBean.getAccuracy())));
            progress2.setProgress(speechValuationBean.getAccuracy());
            setSentenceDetail();
            setSentenceFluency();
        }
    }


    /**
     * Builds the transcription from the stress entries of the first detail. Each entry's code is
     * split on "_" and every part is mapped through CommonUtils.XXPhoneToSymbol. An entry with ref
     * 1 gets an apostrophe before its symbols. Example: entries "p1_p2" (ref 1) and "p3" (ref 0)
     * give "'" + sym(p1) + sym(p2) + sym(p3), with no spaces.
     */
    public String getPhoneticSymbol() {
        XSSingDetail xsSingDetail = speechValuationBean.getDetails().get(0);
        StringBuilder sb = new StringBuilder("");
        if (xsSingDetail.getStress() != null && xsSingDetail.getStress().size() != 0) {
            for (XSSingStress phone : xsSingDetail.getStress()) {
                String enChars[] = phone.getEnChar().split("_");
                if (phone.getRef() == 1) {
                    sb.append("'");
                }
                for (String enChar : enChars) {
                    sb.append(CommonUtils.XXPhoneToSymbol(enChar));
                }
            }
        }
        return sb.toString();
    }

    public String getPhonePSString() {
        XSSingDetail xsSingDetail = speechValuationBean.getDetails().get(0);
        StringBuilder sb = new StringBuilder("");
        if (xsSingDetail.getPhone() != null && xsSingDetail.getPhone().size() != 0) {
            for (XSSingPhone phone : xsSingDetail.getPhone()) {
                sb.append(" " + CommonUtils.XXPhoneToSymbol(phone.getEnChar()));
            }
        }
        return sb.toString();
    }

    /**
     * Same walk as getPhoneticSymbol, but each stress group gets a leading space and the
     * apostrophe goes after that space.
     */
    public String getStressPSString() {
        XSSingDetail xsSingDetail = speechValuationBean.getDetails().get(0);
        StringBuilder sb = new StringBuilder("");
        if (xsSingDetail.getStress() != null && xsSingDetail.getStress().size() != 0) {
            for (XSSingStress phone : xsSingDetail.getStress()) {
                sb.append(" ");
                String enChars[] = phone.getEnChar().split("_");
                if (phone.getRef() == 1) {
                    sb.append("'");
                }
                for (String enChar : enChars) {
                    sb.append(CommonUtils.XXPhoneToSymbol(enChar));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Colours each phone's symbol inside the label in order. Each search starts where the previous
     * match ended, so repeated symbols map to successive occurrences. A symbol that is not found
     * is skipped without moving the search position.
     */
    public SpannableStringBuilder getWordPhoneString(String phoneticString) {
        // 需要变色的
        XSSingDetail xsSingDetail = speechValuationBean.getDetails().get(0);
        SpannableStringBuilder sb = new SpannableStringBuilder(phoneticString);
        if (xsSingDetail.getPhone() == null) {
            return sb;
        }
        int indexSt = 0;
        for (XSSingPhone phone : xsSingDetail.getPhone()) {
            String curPhoneString = CommonUtils.XXPhoneToSymbol(phone.getEnChar());
            int indxOf = phoneticString.indexOf(curPhoneString, indexSt);
            int indxOfEnd = indxOf + curPhoneString.length();
            if (indxOf >= 0 && indxOfEnd <= phoneticString.length()) {
                String currentColor = getTextColorByScore(phone.getScore());
                sb.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), indxOf, indxOfEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                indexSt = indxOfEnd;
            }
        }
        return sb;
    }

    /**
     * Like getWordPhoneString, but walks the parts of each stress group. Every part takes one
     * colour from whether its group's score equals 1: green if it does, red otherwise.
     */
    public SpannableStringBuilder getWordStressString(String phoneticString) {
        // 需要变色的
        XSSingDetail xsSingDetail = speechValuationBean.getDetails().get(0);
        SpannableStringBuilder sb = new SpannableStringBuilder(phoneticString);
        if (xsSingDetail.getStress() != null && xsSingDetail.getStress().size() != 0) {
            int indexSt = 0;
            for (XSSingStress phone : xsSingDetail.getStress()) {
                String enChars[] = phone.getEnChar().split("_");
                for (String enChar : enChars) {
                    String curPhoneString = CommonUtils.XXPhoneToSymbol(enChar);
                    int indxOf = phoneticString.indexOf(curPhoneString, indexSt);
                    int indxOfEnd = indxOf + curPhoneString.length();
                    if (indxOf >= 0 && indxOfEnd <= phoneticString.length()) {
                        String currentColor = getTextColorByStressScore(phone.getScore() == 1);
                        sb.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), indxOf, indxOfEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        indexSt = indxOfEnd;
                    }
                }
            }
        }
        return sb;
    }

    /**
     * Sorts sentence words by score: exactly 0 means missed, and anything else below 55 means
     * unclear. Words at 55 or above are not listed. Example: the:0, cat:40, sat:90 gives "遗漏词汇:
     * the" and "吐词不清: cat".
     */
    public void setSentenceDetail() {
        List<String> miss = new ArrayList<>();
        List<String> unclear = new ArrayList<>();
        for (XSSingDetail xsSingDetail : speechValuationBean.getDetails()) {
            if (xsSingDetail.getScore() == 0) {
                miss.add(xsSingDetail.getEnChar());
            } else if (xsSingDetail.getScore() < 55) {
                unclear.add(xsSingDetail.getEnChar());
            }
        }
        if (miss.size() != 0) {
            StringBuilder sb = new StringBuilder("");
            for (String phone : miss) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(phone);
                } else {
                    sb.append(", " + phone);
                }
            }
            proTextLine1.setText("遗漏词汇: " + sb.toString());
        } else {
            proTextLine1.setVisibility(View.GONE);
        }

        // The phone line has no sentence counterpart, so it is always hidden here.
        proTextLine2.setVisibility(View.GONE);

        if (unclear.size() != 0) {
            StringBuilder sb = new StringBuilder("");
            for (String phone : unclear) {
                if (TextUtils.isEmpty(sb)) {
                    sb.append(phone);
                } else {
                    sb.append(", " + phone);
                }
            }
            proTextLine3.setText("吐词不清: " + sb.toString());
        } else {
            proTextLine3.setVisibility(View.GONE);
        }

        if (miss.size() == 0 && unclear.size() == 0) {
            proTextLine1.setVisibility(View.VISIBLE);
            proTextLine1.setText("无漏读复读");
            proTextLine1.setTextColor(Color.parseColor("#009944"));
        }
    }

    public void setSentenceFluency() {
        if (speechValuationBean.getFluency() != null) {
            XSSingFluency xsSingFluency = speechValuationBean.getFluency();
            int percent = speechValuationBean.getFluency().getOverall();
            progress3.setRingProgressColor(Color.parseColor(getTextColorByScore(percent)));
            progress3.setProgress(percent);
            proTextLine5.setText("停顿过长: " + (xsSingFluency.getPause()) + "次");
            proTextLine4.setVisibility(View.GONE);
        }
    }

    public void setDialogAttributes() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The attributes are written back unchanged; only the transparent background and centre
        // gravity alter the window.
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(EvalEnWordProDialogListener listener) {
        this.listener = listener;
    }

    public interface EvalEnWordProDialogListener {
        void onClick(boolean rightBtnClick, EvalEnWordProDialog dialog);
    }

    /**
     * The cut-off is inclusive at 60: 59 is red and 60 is green. This differs from the 55 cut-off
     * used for unclear sentence words.
     */
    public String getTextColorByScore(int score) {
        if (score < 60) {
            return "#ff0000";
        }
        return "#009944";
    }

    /**
     * Maps a correct stress flag to green and an incorrect one to red.
     */
    public String getTextColorByStressScore(boolean stressRight) {
        if (stressRight) {
            return "#009944";
        }
        return "#ff0000";
    }
}
