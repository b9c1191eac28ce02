/*
 * Builds a pinyin fill-in exercise by placing views at absolute positions inside a FrameLayout.
 * Each option gets a pinyin label, and beneath it either a fixed character cell or a one-character
 * input cell. setTopicBean drives everything through init. init clears earlier children, lays the
 * options out left to right with wrapping, restores saved answers, writes edits back into the
 * topic's option beans and, outside answer mode, locks the inputs. The creation methods share a
 * running cursor (currentX, currentY). Each pinyin label must be created before its cell, because
 * it records the size and position that the cell copies.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PinyinBlankOptionBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class PinyinFillBlankView extends FrameLayout implements View.OnClickListener {

    private TopicBean topicBean;
    /**
     * Available width for wrapping, in pixels. 0 makes init fall back to the screen width minus
     * 10dp on each side. setViewWidth takes effect only if called before setTopicBean, because
     * init reads this value when it runs.
     */
    private int viewWidth = 0;

    private List<PinyinBlankOptionBean> optionList = new ArrayList<>();

    /**
     * Layout cursor giving the top-left of the next pinyin label. resetPinyinParams puts it back
     * to 0,0.
     */
    private int currentX = 0;
    private int currentY = 0;
    /**
     * Base row height, always passed through AutoUtils.transformValue before use. One row holds
     * the pinyin label and the next holds the character cell, so a wrapped line moves down by two
     * rows.
     */
    private int lineHeight = 100;

    /**
     * Unconstrained measure spec, so measure() reports a label's natural width.
     */
    private int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    private int margin = 5;
    /**
     * Input boxes in creation order. Index i is paired with topicBean.getOptionList().get(i) when
     * answers are restored, edits are saved and results are marked.
     */
    private List<EditText> etList = new ArrayList<>();

    /**
     * 0 means the exercise is being answered. Any other value, including the initial -1, makes
     * init disable every box and mark wrong ones.
     */
    private int doState = -1;

    private Context context;

    public PinyinFillBlankView(Context context) {
        super(context);
        this.context = context;
    }

    public PinyinFillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PinyinFillBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setTopicBean(TopicBean topicBean, int doState) {
        this.topicBean = topicBean;
        this.doState = doState;
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    private void init() {
        if (viewWidth == 0) {
            viewWidth = CommonUtils.getDisplayMetricsWidth(context) - CommonUtils.dip2px(context, 10) * 2;
        }
        // Clears children, boxes and the cursor, so a second setTopicBean call rebuilds from
        // scratch instead of stacking views.
        resetPinyinParams();

        optionList = topicBean.getPinyinBlankOptionList();

        for (PinyinBlankOptionBean optionBean : optionList) {
            // The pinyin label goes first because it stores the width and position on optionBean
            // that the cell added next reads.
            addView(newTextView(optionBean, 0));
            // A non-empty word is a given character. An empty one becomes a blank to fill.
            if (!TextUtils.isEmpty(optionBean.getOptionWord())) {
                addView(newTextView(optionBean, 1));
            } else {
                addView(newEditText(optionBean));
            }
        }
        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            TopicOptionBean optionBean = topicBean.getOptionList().get(i);
            String studentAnswer = optionBean.getStudentAnswer();
            // Saved answers are restored before any watcher is attached, so these setText calls
            // are not written back to the beans.
            if (!TextUtils.isEmpty(studentAnswer)) {
                etList.get(i).setText(studentAnswer);
            }
        }

        for (int i = 0; i < etList.size(); i++) {
            final TopicOptionBean topicOptionBean = topicBean.getOptionList().get(i);
            etList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit writes the trimmed text straight into the paired option bean as
                    // the student's answer.
                    topicOptionBean.setStudentAnswer(CommonUtils.nullToString(s.toString()).trim());
                }
            });
        }

        // Outside answer mode, options whose isRight is 0 or -1 get the wrong-answer background,
        // and every box is made read-only.
        if (doState != 0) {
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                TopicOptionBean optionBean = topicBean.getOptionList().get(i);
                int right = optionBean.getIsRight();
                if (right == 0 || right == -1) {
                    etList.get(i).setBackgroundResource(R.drawable.fill_blank_edittext_wrong_bg);
                }
                etList.get(i).setEnabled(false);
            }
        }
    }


    /**
     * 创建TextView
     *
     * @param type 0：拼音
     *             1：汉字
     */
    public TextView newTextView(PinyinBlankOptionBean option, int type) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
        textView.setPadding(10, 0, 10, 0);
        if (type == 0) {
            textView.setText(option.getOptionSpell());
            // When the spelling is empty, the label is measured by this hint, so a blank pinyin
            // still keeps a slot of some width.
            textView.setHint(" chuang ");
            textView.measure(spec, spec);
            int width = textView.getMeasuredWidth();
            // Wrap check. With viewWidth 700, currentX 650, width 60 and margin 5, 715 > 700, so
            // the label moves to x 0 and y grows by two transformed row heights.
            if ((currentX + width + margin) > viewWidth) {
                currentX = 0;
                currentY = currentY + AutoUtils.transformValue(lineHeight) * 2;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = currentX;
            layoutParams.topMargin = currentY;
            textView.setLayoutParams(layoutParams);
            // Saved on the option so the cell below can take the same x, and use this width as
            // both its width and height.
            option.setSpellWidth(width);
            option.setSpellHeight(AutoUtils.transformValue(lineHeight));
            option.setStartX(currentX);
            option.setStartY(currentY);

            Log.v("test", "newTextView,x:" + currentX + ",y:" + currentY + ",width:" + width);
            // Moves the cursor past this label plus the 5px gap.
            currentX = currentX + width + margin;
        } else if (type == 1) {
            textView.setBackgroundResource(R.drawable.icon_tian_green);
            textView.setText(option.getOptionWord());
            // Character text is two-thirds of the pinyin width (a 90px-wide cell gets 60px text).
            // The cell is square and sits one row below its pinyin.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, option.getSpellWidth() * 2 / 3f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.width = option.getSpellWidth();
            layoutParams.height = option.getSpellWidth();
            layoutParams.leftMargin = option.getStartX();
            layoutParams.topMargin = option.getStartY() + AutoUtils.transformValue(lineHeight);
            textView.setLayoutParams(layoutParams);
        }
        return textView;
    }

    /**
     * 创建EditText
     */
    public EditText newEditText(PinyinBlankOptionBean option) {
        EditText editText = new EditText(context);
        // Allows at most one character per blank.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = option.getSpellWidth();
        layoutParams.height = option.getSpellWidth();
        layoutParams.leftMargin = option.getStartX();
        layoutParams.topMargin = option.getStartY() + AutoUtils.transformValue(lineHeight);
        editText.setLayoutParams(layoutParams);
        // Teachers see the green cell background; any other user type sees the red one.
        if (WisDomApplication.getInstance().getUserModule().getUserType().equals("teacher")) {
            editText.setBackgroundResource(R.drawable.icon_tian_green);
        } else {
            editText.setBackgroundResource(R.drawable.icon_tian_red);
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, option.getSpellWidth() * 2 / 3f);
        editText.setPadding(0, 0, 0, 0);
        // Registered here, so etList order follows the order of the blanks in the option list.
        etList.add(editText);
        Log.v("test", "newEditText,x:" + currentX + ",y:" + currentY + ",width:" + option.getSpellWidth());
        return editText;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Also empties etList, so old boxes are never paired with a new topic's options.
     */
    public void resetPinyinParams() {
        removeAllViews();
        etList.clear();
        currentX = 0;
        currentY = 0;
    }
}
