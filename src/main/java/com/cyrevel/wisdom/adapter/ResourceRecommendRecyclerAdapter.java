/*
 * Binds resource beans to banner rows. Each row shows the bean's banner image, or a default banner
 * when it has none, and a tap on that image goes to the inherited item-click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

public class ResourceRecommendRecyclerAdapter extends RecycleCommonAdapter<ResourceBean> {


    public ResourceRecommendRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, ResourceBean data) {

        // A null or empty banner address takes the else branch and shows the default drawable.
        if (!TextUtils.isEmpty(data.getBannerUrl())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.active_image), data.getBannerUrl());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.active_image), R.drawable.default_banner_image);
        }
        holder.getSimpleDraweeView(R.id.active_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.adapter_resource_recommend_item;
    }


}
