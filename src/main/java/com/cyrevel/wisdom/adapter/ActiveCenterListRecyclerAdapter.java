/*
 * Fills each row of an activity list from a ResourceBean, loading the banner picture through
 * ImageLoader and putting the name in a text view.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

/**
 * 活动中心列表：每行是活动的横幅图和名称，整行点击交给onItemClickListener
 */
public class ActiveCenterListRecyclerAdapter extends RecycleCommonAdapter<ResourceBean> {

    public ActiveCenterListRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_active_center_list_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ResourceBean data) {
        // 没有横幅图时显示默认横幅，避免复用的行留着别的活动的图
        if (!TextUtils.isEmpty(data.getBannerUrl())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.active_image), data.getBannerUrl());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.active_image), R.drawable.default_banner_image);
        }
        // A missing name hides the text view entirely, and the other branch makes it visible
        // again, because a reused row may have hidden it.
        if (!TextUtils.isEmpty(data.getProductName())) {
            holder.getTextView(R.id.active_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.active_name, data.getProductName());
        } else {
            holder.getTextView(R.id.active_name).setVisibility(View.GONE);
        }
    }
}
