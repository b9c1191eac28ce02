/*
 * Formats per-question answer statistics into rows: a question number taken from the row index, a
 * correct rate, the count of wrong answers and the total number of answerers.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.wisdom.bean.TopicStatisticBean;
import com.cyrevel.wisdom.cloud.R;

public class STTopicStatisticRecyclerAdapter extends RecycleCommonAdapter<TopicStatisticBean> {

    public STTopicStatisticRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int i, TopicStatisticBean data) {

        holder.getTextView(R.id.topic_number).setText("第" + (i + 1) + "题");
        // Integer percentage, truncated: 6 correct of 8 gives 600 / 8 = 75, and 2 of 3 gives 66.
        // Zero answerers yields 0 rather than dividing by zero.
        int correctRate = data.getUserNum() == 0 ? 0 : (data.getCorrectNum() * 100) / data.getUserNum();
        holder.getTextView(R.id.correct_rate).setText("正确率\n" + correctRate + "%");
        holder.getTextView(R.id.wrong_number).setText("答错" + (data.getUserNum() - data.getCorrectNum()) + "人");
        holder.getTextView(R.id.total_number).setText("共" + data.getUserNum() + "人答题");
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.adapter_st_topic_statistic_item;
    }


}
