/*
 * Binds ResourceBean items into grid cells with a name, a cover image, a paid or VIP badge and,
 * optionally, a coloured tag naming the resource type. The isResourceType flag passed to the
 * constructor decides whether that tag can appear at all. Clicks and long presses on the cell's
 * click area go to the listeners inherited from RecycleCommonAdapter, with the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

public class ResourceGridRecyclerAdapter extends RecycleCommonAdapter<ResourceBean> {

    /**
     * Fixed at construction. When false, the type tag is hidden for every item.
     */
    private boolean isResourceType = false;

    public ResourceGridRecyclerAdapter(Context context, boolean isResourceType) {
        super(context);
        this.isResourceType = isResourceType;
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_discipline_resource_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ResourceBean data) {
        holder.getTextView(R.id.resource_name_text).setText(data.getProductName());
        // An item with no icon URL shows the bundled default book image, so a reused cell does not
        // keep an older cover.
        if (!TextUtils.isEmpty(data.getProductIcon())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_image), data.getProductIcon());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_image), R.drawable.default_book_image);
        }

        // A price above zero wins over the VIP flag. An item with salePrice 5 and isVip 1 shows
        // the pay badge, while one with salePrice 0 and isVip 1 shows the VIP badge. With neither,
        // INVISIBLE hides the badge but keeps its space, so the layout does not shift.
        if (data.getSalePrice() > 0) {
            holder.getImageView(R.id.vip_image).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.vip_image).setImageResource(R.drawable.resource_pay_tab_image);
        } else if (data.getIsVip() == 1) {
            holder.getImageView(R.id.vip_image).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.vip_image).setImageResource(R.drawable.is_vip_image);
        } else {
            holder.getImageView(R.id.vip_image).setVisibility(View.INVISIBLE);
        }

        if (isResourceType) {
            // The tag is made visible before the type is checked because a recycled holder may
            // have had it hidden. Unknown types hide it again below.
            holder.getTextView(R.id.resource_type_text).setVisibility(View.VISIBLE);
            // A null type becomes the empty string, so the equals calls below run on a real string
            // and a null type ends in the hidden-tag branch.
            String productType = data.getProductType() == null ? "" : data.getProductType();
            // Each known type sets its own label text, text colour and background drawable. The
            // ebook and savant types share the same red colour and background.
            if (productType.equals("reading")) {
                holder.getTextView(R.id.resource_type_text).setText("点读");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#FAB63B"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_yellow_bg);
            } else if (productType.equals("microclass")) {
                holder.getTextView(R.id.resource_type_text).setText("微课");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#7CE591"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_green_bg);
            } else if (productType.equals("sound")) {
                holder.getTextView(R.id.resource_type_text).setText("静听");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#B786F4"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_purple_bg);
            } else if (productType.equals("ebook")) {
                holder.getTextView(R.id.resource_type_text).setText("阅读");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#FF796F"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_red_bg);
            } else if (productType.equals("savant")) {
                holder.getTextView(R.id.resource_type_text).setText("学霸笔记");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#FF796F"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_red_bg);
            } else if (productType.equals("apk")) {
                holder.getTextView(R.id.resource_type_text).setText("APP");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#13D4EF"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_blue_bg);
            } else if (productType.equals("oral")) {
                holder.getTextView(R.id.resource_type_text).setText("评测");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#62d1ee"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_light_blue_bg);
            } else if (productType.equals("exam")) {
                holder.getTextView(R.id.resource_type_text).setText("测验");
                holder.getTextView(R.id.resource_type_text).setTextColor(Color.parseColor("#fcbd3c"));
                holder.getTextView(R.id.resource_type_text).setBackgroundResource(R.drawable.resource_type_tab_deep_yellow_bg);
            } else {
                holder.getTextView(R.id.resource_type_text).setVisibility(View.GONE);
            }
        } else {
            holder.getTextView(R.id.resource_type_text).setVisibility(View.GONE);
        }

        // Both handlers report the position given to this bind and do nothing while their listener
        // is null.
        holder.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        // Returns false, so the long press is reported as not consumed even after the listener
        // runs.
        holder.getView(R.id.click_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(view, position);
                }
                return false;
            }
        });
    }
}
