/*
 * Lists test resources by name and shows a correct-rate text only when the isTest flag is 1; any
 * other value hides it. Taps on a row go to onItemClickListener with the position. Nothing happens
 * when no listener is set.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

public class OptimizationTestListRecyclerAdapter extends RecycleCommonAdapter<ResourceBean> {


    public OptimizationTestListRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ResourceBean resourceBean) {
        holder.getTextView(R.id.test_name_text).setText(resourceBean.getProductName());
        // Visibility is set in both branches so a reused row does not keep the previous item's
        // state.
        if (resourceBean.getIsTest() == 1) {
            holder.getTextView(R.id.correct_rate_text).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.correct_rate_text).setText(resourceBean.getCorrectRate());
        } else {
            holder.getTextView(R.id.correct_rate_text).setVisibility(View.GONE);
        }
        holder.getView(R.id.test_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_optimization_test_item;
    }
}
