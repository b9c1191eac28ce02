/*
 * Fills a RecyclerView of score records through RecycleCommonAdapter, with one layout for every
 * row and two text fields per record.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.wisdom.bean.UserScoreRecordBean;
import com.cyrevel.wisdom.cloud.R;

/**
 * 电子成绩单中的积分记录：每格显示获得积分的事项和积分数，如"+5"
 */
public class AchievementUserScoreListAdapter extends RecycleCommonAdapter<UserScoreRecordBean> {

    public AchievementUserScoreListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_achievement_user_score_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, UserScoreRecordBean data) {
        holder.setText(R.id.score_action_desc, data.getActionDesc());
        // The value comes straight from the record; only the plus sign is added in front of it.
        holder.setText(R.id.score_action_value, "+" + data.getActionValue());
    }
}
