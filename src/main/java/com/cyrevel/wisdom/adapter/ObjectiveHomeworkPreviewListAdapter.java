/*
 * Lists the question modules of a homework preview, each with its name. When rateVisible was set
 * at construction, each row also shows its correct rate as a whole percentage. Taps go to
 * onItemClickListener with the position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;

public class ObjectiveHomeworkPreviewListAdapter extends RecycleCommonAdapter<TopicModelBean> {

    private boolean rateVisible = false;

    public ObjectiveHomeworkPreviewListAdapter(Context context, boolean rateVisible) {
        super(context);
        this.rateVisible = rateVisible;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, TopicModelBean data) {
        holder.getTextView(R.id.module_name_text).setText(data.getModelName());
        if (rateVisible) {
            // movePointRight(2) scales the rate by 100 and intValue drops the fraction. For
            // example, a fractional rate of 0.856 becomes 85.6 and is shown as 85%.
            holder.getTextView(R.id.correct_rate).setText("正确率：" + BigDecimal.valueOf(data.getCorrectRate()).movePointRight(2).intValue() + "%");
        } else {
            // INVISIBLE keeps the rate's space in the row layout.
            holder.getTextView(R.id.correct_rate).setVisibility(View.INVISIBLE);
        }
        holder.getView(R.id.homework_detail_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be set before any row is tapped.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_objective_homework_preview_item;
    }
}
