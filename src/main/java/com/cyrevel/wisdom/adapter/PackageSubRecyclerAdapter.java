/*
 * Binds ResourceBean rows into a RecyclerView through RecycleCommonAdapter, showing the name, an
 * icon, a VIP badge, a colored type tag and a lock shade. The needPurchase flag set by
 * setNeedPurchase decides at bind time whether rows after the first are shaded and locked. Clicks
 * and long clicks on the click_view area go to the listeners inherited from the base class,
 * together with the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

public class PackageSubRecyclerAdapter extends RecycleCommonAdapter<ResourceBean> {
    /**
     * When true, every row except position 0 gets the dark shade and the lock icon. The default of
     * false leaves every row unlocked.
     */
    private boolean needPurchase = false;

    public PackageSubRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the flag. Rows already on screen keep their old look until they are bound again.
     */
    public void setNeedPurchase(boolean needPurchase) {
        this.needPurchase = needPurchase;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_package_sub_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ResourceBean mResourceBean) {
        holder.getTextView(R.id.resource_name_text).setText(mResourceBean.getProductName());
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the bundled
        // default image. That also replaces whatever image a recycled holder still showed.
        if (!TextUtils.isEmpty(mResourceBean.getProductIcon())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_image), mResourceBean.getProductIcon());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_image), R.drawable.default_book_image);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so VIP and non-VIP rows line up the
        // same.
        if (mResourceBean.getIsVip() == 1) {
            holder.getImageView(R.id.vip_image).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.vip_image).setVisibility(View.INVISIBLE);
        }

        // Made visible again first, because a recycled holder may have been hidden by the
        // unknown-type branch for an earlier row.
        holder.getTextView(R.id.resource_type_text).setVisibility(View.VISIBLE);
        // A null type becomes "", so the equals calls cannot throw, and the row reaches the last
        // branch.
        String productType = mResourceBean.getProductType() == null ? "" : mResourceBean.getProductType();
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
            // Any type not listed, including an empty one, hides the tag and collapses its space.
            holder.getTextView(R.id.resource_type_text).setVisibility(View.GONE);
        }

        // With needPurchase true and three rows, row 0 is clear and unlocked while rows 1 and 2
        // get the shade and the lock. Both branches set both views because holders are reused.
        if (needPurchase) {
            if (position == 0) {
                // A fully transparent color clears any shade left by a recycled locked row.
                holder.getView(R.id.click_view).setBackgroundColor(Color.parseColor("#00000000"));
                holder.getImageView(R.id.lock_image).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.click_view).setBackgroundResource(R.drawable.black_transparent_shade);
                holder.getImageView(R.id.lock_image).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.click_view).setBackgroundColor(Color.parseColor("#00000000"));
            holder.getImageView(R.id.lock_image).setVisibility(View.GONE);
        }

        // The listener captures the position given at bind time. If items move without a rebind,
        // it still reports that older position.
        holder.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.getView(R.id.click_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, position);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

    }
}
