/*
 * Renders a student's practice records as rows: book name, a bracketed one-character subject tag,
 * exam title, a short category badge, a colored correct-rate line and the creation time. The
 * badge's text and background depend on the record's source description. Taps on the row go to the
 * inherited item-click listener with the bound position. getStringBuilder builds the correct-rate
 * text and is public, so other code can call it directly.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.StudentSTRecordBean;
import com.cyrevel.wisdom.cloud.R;

public class SelfTestStudentRecordListAdapter extends RecycleCommonAdapter<StudentSTRecordBean> {

    public SelfTestStudentRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, StudentSTRecordBean data) {

        holder.getTextView(R.id.book_name).setText(data.getBookName());

        // This local holds the subject tag here and is reused below for the badge text.
        String type = "";
        // A non-null code that matches none of the three known values leaves type empty, so the
        // row shows "[]".
        if (data.getDisciplineCode() != null) {
            if (data.getDisciplineCode().equals("English")) {
                type = "英";
            } else if (data.getDisciplineCode().equals("Chinese")) {
                type = "语";
            } else if (data.getDisciplineCode().equals("Math")) {
                type = "数";
            }
            holder.getTextView(R.id.discipline).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.discipline).setText("[" + type + "]");

        } else {
            // INVISIBLE hides the tag but keeps its space in the layout.
            holder.getTextView(R.id.discipline).setVisibility(View.INVISIBLE);
        }
        holder.getTextView(R.id.practice_name).setText(data.getExamTitle());

        String moodelType = data.getExamSourceDesc();
        // Matching uses exact strings. Several source descriptions share one badge label or one
        // background. Any unlisted description falls to the last branch, so a non-null description
        // always shows a badge.
        if (moodelType != null) {
            if (moodelType.equals("口语评测")) {
                type = "评测";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_green_light_bg);
            } else if (moodelType.equals("基础训练") || moodelType.equals("同步训练")) {
                type = "同步";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_purple_bg);
            } else if (moodelType.equals("口算题")) {
                type = "口算";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_yellow_bg);
            } else if (moodelType.equals("单词专练")) {
                type = "单词";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_purple_deep_bg);
            } else if (moodelType.equals("词语专练")) {
                type = "词语";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_green_bg);
            } else if (moodelType.equals("拓展拔高")) {
                type = "拓展";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_blue_light_bg);
            } else if (moodelType.equals("教材精练")) {
                type = "精练";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_green_deep_bg);
            } else if (moodelType.equals("听力专练")) {
                type = "听力";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_green_light_bg);
            } else if (moodelType.equals("微课")) {
                type = "微课";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_orange_bg);
            } else if (moodelType.equals("活动")) {
                type = "活动";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_orange_bg);
            } else if (moodelType.equals("自测")) {
                type = "自测";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_orange_bg);
            } else if (moodelType.equals("模卷真题卷")) {
                type = "模卷";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_green_deep_bg);
            } else if (moodelType.equals("学霸笔记")) {
                type = "学霸";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_purple_deep_bg);
            } else {
                type = "综合";
                holder.getTextView(R.id.model_type).setBackgroundResource(R.drawable.model_type_red_bg);
            }
            holder.getTextView(R.id.model_type).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.model_type).setText(type);
        } else {
            holder.getTextView(R.id.model_type).setVisibility(View.INVISIBLE);
        }
        holder.getTextView(R.id.correct_rate).setText(getStringBuilder(data.getUserScore()));
        holder.getTextView(R.id.create_time).setText(data.getCreateTime());
        holder.getView(R.id.record_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be set before a row is
                // tapped.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * The text is the fixed four-character prefix followed by the score and a percent sign; for
     * example, 85 gives the prefix plus "85%". The span starts at index 4, so only "85%" takes the
     * color from CommonUtils.getTextColorByScore.
     */
    public SpannableStringBuilder getStringBuilder(int score) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String colorString = CommonUtils.getTextColorByScore(score);
        builder.append("正确率：" + score + "%");
        // Color.parseColor throws IllegalArgumentException if the returned string is not a color
        // it can parse.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorString));
        // SPAN_EXCLUSIVE_INCLUSIVE extends the color to any text appended at the end later.
        builder.setSpan(span, 4, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.adapter_self_test_student_record_item;
    }


}
