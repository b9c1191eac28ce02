/*
 * Shows up to four correct-rate figures for a topic in a fixed grid of image and text slots, with
 * a second row that can be hidden. The constructor binds the slot views through ButterKnife, and
 * setTopicBean stores the topic and rebuilds the grid at once. initView turns each wrong-count and
 * total pair in the topic's stat bean into a percentage, keeps only the pairs with a nonzero total
 * in a fixed order, and fills the slots from the first one. It then hides the whole view, the
 * second row or single slots to fit the number of rates it found.
 */
package com.cyrevel.wisdom.presenter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicCorrectRateBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class CorrectRatePresenter {

    @BindView(R.id.wrong_rate_view1)
    AutoRelativeLayout view1;
    @BindView(R.id.wrong_rate_image1)
    ImageView image1;
    @BindView(R.id.wrong_rate_text1)
    TextView text1;
    @BindView(R.id.wrong_rate_view2)
    AutoRelativeLayout view2;
    @BindView(R.id.wrong_rate_image2)
    ImageView image2;
    @BindView(R.id.wrong_rate_text2)
    TextView text2;
    @BindView(R.id.wrong_rate_view3)
    AutoRelativeLayout view3;
    @BindView(R.id.wrong_rate_image3)
    ImageView image3;
    @BindView(R.id.wrong_rate_text3)
    TextView text3;
    @BindView(R.id.wrong_rate_view4)
    AutoRelativeLayout view4;
    @BindView(R.id.wrong_rate_image4)
    ImageView image4;
    @BindView(R.id.wrong_rate_text4)
    TextView text4;
    @BindView(R.id.second_line_view)
    LinearLayout secondLineView;

    /**
     * Cleared at the start of each initView, so calling setTopicBean again rebuilds the list
     * instead of adding to it.
     */
    private List<TopicCorrectRateBean> rateList = new ArrayList<>();

    private ImageView[] imageArray;
    private TextView[] textArray;
    private TopicBean topicBean;
    private View rootView;

    public CorrectRatePresenter(View rootView) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
    }

    /**
     * topicBean must not be null, because initView calls getStatBean on it without a check.
     */
    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
        initView();
    }

    private void initView() {
        // With no stat bean, nothing is changed and the views keep whatever an earlier call
        // showed.
        if (topicBean.getStatBean() != null) {
            imageArray = new ImageView[]{image1, image2, image3, image4};
            textArray = new TextView[]{text1, text2, text3, text4};
            rateList.clear();
            // A zero total skips that rate, which also avoids dividing by zero. Integer division
            // truncates: 1 wrong out of 3 gives 1*100/3 = 33, so the rate is 67.
            if (topicBean.getStatBean().getSelfTotalTime() != 0) {
                int rate = 100 - (topicBean.getStatBean().getSelfWrongTime() * 100 / topicBean.getStatBean().getSelfTotalTime());
                SpannableStringBuilder spannableStringBuilder = setCorrectRateText(WisDomApplication.getInstance().getUserModule().getUserType().equals("teacher") ? "学生" : "我的", rate);
                rateList.add(new TopicCorrectRateBean(spannableStringBuilder, R.drawable.self_right_rate));
            }
            if (topicBean.getStatBean().getTotalTimec() != 0) {
                SpannableStringBuilder spannableStringBuilder = setCorrectRateText("班级", 100 - (topicBean.getStatBean().getWrongTimec() * 100 / topicBean.getStatBean().getTotalTimec()));
                rateList.add(new TopicCorrectRateBean(spannableStringBuilder, R.drawable.class_right_rate));
            }
            if (topicBean.getStatBean().getTotalTimeg() != 0) {
                SpannableStringBuilder spannableStringBuilder = setCorrectRateText("年级", 100 - (topicBean.getStatBean().getWrongTimeg() * 100 / topicBean.getStatBean().getTotalTimeg()));
                rateList.add(new TopicCorrectRateBean(spannableStringBuilder, R.drawable.grade_right_rate));
            }
            if (topicBean.getStatBean().getTotalTime() != 0) {
                SpannableStringBuilder spannableStringBuilder = setCorrectRateText("学友", 100 - (topicBean.getStatBean().getWrongTime() * 100 / topicBean.getStatBean().getTotalTime()));
                rateList.add(new TopicCorrectRateBean(spannableStringBuilder, R.drawable.do_right_rate));
            }
            // Rates that were skipped move later ones forward, so a slot does not always hold the
            // same category. Slots past rateList.size() keep their earlier image and text.
            for (int i = 0; i < rateList.size(); i++) {
                imageArray[i].setImageResource(rateList.get(i).getImage());
                textArray[i].setText(rateList.get(i).getText());
            }
            // Everything is made visible first, so views hidden by an earlier call with fewer
            // rates come back.
            rootView.setVisibility(View.VISIBLE);
            secondLineView.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            // 0 rates hides the whole root. 1 hides the second row and makes view2 INVISIBLE,
            // which keeps its space so slot 1 does not widen. 2 hides only the second row. 3 keeps
            // view4's space but hides it. 4 shows all.
            switch (rateList.size()) {
                case 0:
                    rootView.setVisibility(View.GONE);
                    break;
                case 1:
                    secondLineView.setVisibility(View.GONE);
                    view2.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    secondLineView.setVisibility(View.GONE);
                    break;
                case 3:
                    view4.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The text is the type, a fixed suffix and "rate%". Only the number and the percent sign are
     * coloured. For rate 85, ("" + 85).length() is 2, so the span starts at length - 3 and covers
     * "85%". EXCLUSIVE_INCLUSIVE means any text appended later at the end also takes the colour.
     */
    public SpannableStringBuilder setCorrectRateText(String type, int rate) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("");
        String temp = type + "正确率 " + rate + "%";
        spannableString.append(temp);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#44ACF0"));
        spannableString.setSpan(span, spannableString.length() - 1 - ("" + rate).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

}
