/*
 * Shows a row of class names and highlights the one at selectIndex with its own text color and a
 * visible bottom line. Taps on a name go to the item click listener with the position.
 * setSelectIndex redraws all rows, which clears the old highlight.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.cloud.R;

public class CircleChooseClassAdapter extends RecycleCommonAdapter<EventBriefBean> {

    /**
     * -1 matches no position, so no row is highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;

    public CircleChooseClassAdapter(Context context) {
        super(context);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the bean rather than the position, so they follow the item if the list
        // changes.
        return commonDataList.get(position).getId();
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final EventBriefBean commonBean) {
        // The topic is used when the class name is null or empty.
        String name = commonBean.getClassName();
        if(TextUtils.isEmpty(name)){
            name = commonBean.getTopic();
        }
        holder.getTextView(R.id.class_name_text).setText(name);

        if(selectIndex == position){
            holder.getTextView(R.id.class_name_text).setTextColor(Color.parseColor("#45abf5"));
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }else{
            holder.getTextView(R.id.class_name_text).setTextColor(Color.parseColor("#323232"));
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        }

        // The listener sits on the name text, not on the whole row, and it captures the position
        // at bind time.
        holder.getTextView(R.id.class_name_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_circle_choose_class_item;
    }
}
