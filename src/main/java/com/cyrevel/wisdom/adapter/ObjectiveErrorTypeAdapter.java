/*
 * Lists error types, each with its title and a selected or unselected marker. The single marked
 * row is the one whose position equals selectIndex. Taps on a row go to the inherited
 * onItemClickListener with that position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.TopicErrorTypeBean;
import com.cyrevel.wisdom.cloud.R;

public class ObjectiveErrorTypeAdapter extends RecycleCommonAdapter<TopicErrorTypeBean> {

    /**
     * -1 matches no position, so no row is marked until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public ObjectiveErrorTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Rebinds every row, so the previously marked row loses its marker and the new one gains it.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, TopicErrorTypeBean data) {
        holder.getTextView(R.id.error_name).setText(data.getTitle());
        if (selectIndex == position) {
            holder.getImageView(R.id.select_state).setImageResource(R.drawable.error_type_selected);
        } else {
            holder.getImageView(R.id.select_state).setImageResource(R.drawable.error_type_select);
        }
        holder.getView(R.id.error_view).setOnClickListener(new View.OnClickListener() {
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
        return R.layout.adapter_objective_error_type_item;
    }
}
