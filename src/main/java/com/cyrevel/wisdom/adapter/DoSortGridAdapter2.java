/*
 * Displays sort-question options in a RecyclerView through RecycleCommonAdapter, using the option
 * list given at construction.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

/**
 * 排序题选项的RecyclerView版本，拖动排序由RecyclerDragHandler在同一个列表上完成。
 * 序号按当前位置从1开始显示，有图片地址的选项只显示图片，否则显示文字。
 */
public class DoSortGridAdapter2 extends RecycleCommonAdapter<TopicOptionBean> {

    public DoSortGridAdapter2(Context context, List<TopicOptionBean> optionList) {
        super(context, optionList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_do_sort_option_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, TopicOptionBean data) {
        // The number comes from the row's position, not from the option, so after a drag reorders
        // the list and rows are rebound the numbers read 1, 2, 3 again in the new order.
        holder.setText(R.id.option_number, (position + 1) + "");
        if (!TextUtils.isEmpty(data.getOptionUrl())) {
            // Each branch sets both views' visibility, because a recycled row may have shown the
            // other kind of option.
            holder.getTextView(R.id.option_text).setVisibility(View.GONE);
            holder.getSimpleDraweeView(R.id.option_image).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.option_image), data.getOptionUrl());
        } else {
            holder.getTextView(R.id.option_text).setVisibility(View.VISIBLE);
            holder.getSimpleDraweeView(R.id.option_image).setVisibility(View.GONE);
            holder.setText(R.id.option_text, data.getOptionContent());
        }
    }
}
