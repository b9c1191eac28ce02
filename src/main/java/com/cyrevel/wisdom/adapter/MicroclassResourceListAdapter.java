/*
 * Lists micro-class resources in a RecyclerView, one row layout per ResourceBean, with a corner
 * tab for paid or VIP items and a styled price line. bindData fills each row and hands taps to the
 * base class's onItemClickListener, and getPriceBuilder builds the price text from the bean and
 * the current user's VIP flag.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class MicroclassResourceListAdapter extends RecycleCommonAdapter<ResourceBean> {
    /**
     * Fetched once in the constructor; its VIP flag chooses between the member-price line and the
     * pay-now line.
     */
    private UserModule userModule;

    public MicroclassResourceListAdapter(Context context) {
        super(context);
        userModule= WisDomApplication.getInstance().getUserModule();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_microclass_resource_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final ResourceBean bean) {
        holder.getTextView(R.id.resource_name).setText(bean.getProductName());
        if(!TextUtils.isEmpty(bean.getProductIcon())){
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_icon),bean.getProductIcon());
        }else{
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_icon),R.drawable.default_book_image);
        }
        // Any nonzero sale price shows the paid tab; only items with a sale price of 0 can show
        // the VIP tab, and then only when getIsVip is 1.
        if (bean.getSalePrice() != 0) {
            holder.getImageView(R.id.resource_tab_image).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.resource_tab_image).setImageResource(R.drawable.resource_pay_tab_image);
        } else {
            if (bean.getIsVip() == 1) {
                holder.getImageView(R.id.resource_tab_image).setVisibility(View.VISIBLE);
                holder.getImageView(R.id.resource_tab_image).setImageResource(R.drawable.is_vip_image);
            }else{
                holder.getImageView(R.id.resource_tab_image).setVisibility(View.GONE);
            }
        }
        holder.getTextView(R.id.resource_description).setText(bean.getRemark());
        holder.getView(R.id.resource_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        SpannableStringBuilder builder=getPriceBuilder(bean);
        holder.getTextView(R.id.resource_price).setText(builder);
    }

    /**
     * Checks purchase first, then price, then promotion, then the user's VIP flag, so a bought
     * item always reads 已购买 and a promotion outranks the member price. Span offsets are counted on
     * the literal text: 限时价:¥ and 会员价:¥ are 5 characters, 实付:¥ is 4, /年 is 2 and the gap is 2
     * spaces, so editing any of these strings means recomputing the numbers.
     */
    public SpannableStringBuilder getPriceBuilder(ResourceBean resourceBean){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (resourceBean.getPurchase() == 1) {
            builder.append("已购买");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            if(resourceBean.getSalePrice()>0){
                String salePrice="原价:¥"+resourceBean.getSalePrice()+"/年";
                if(resourceBean.getIsPromotion()==1){
                    String specialPrice=resourceBean.getSpecialPrice()+"";
                    builder.append("限时价:¥"+specialPrice+"/年"+"  "+salePrice);
                    // If the special price prints as 30, the colour covers 0 to 9 (prefix, price
                    // and /年), the enlargement covers 5 to 7 (the price alone), and the strike
                    // starts at 11, where the original price begins.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, specialPrice.length()+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new RelativeSizeSpan((float) 1.5), 5, specialPrice.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StrikethroughSpan(),specialPrice.length()+9, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    if(userModule.getIsVip()==1){
                        String vipPrice=resourceBean.getVipPrice()+"";
                        // Uses the same offsets as the promotion branch, with the member price in
                        // place of the special price.
                        builder.append("会员价:¥"+vipPrice+"/年"+"  "+salePrice);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, vipPrice.length()+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new RelativeSizeSpan(1.5f), 5, vipPrice.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new StrikethroughSpan(), vipPrice.length()+9, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else{
                        String vipPrice=resourceBean.getVipPrice()+"";
                        // If the sale price prints as 50, the colour covers 0 to 8, the
                        // enlargement covers 4 to 6, and the red span starts at 10, at the member
                        // price.
                        builder.append("实付:¥"+resourceBean.getSalePrice()+"/年"+"  "+"会员价:¥"+vipPrice+"/年");
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, (resourceBean.getSalePrice()+"").length()+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new RelativeSizeSpan((float) 1.5), 4, (resourceBean.getSalePrice()+"").length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe0000")), (resourceBean.getSalePrice()+"").length()+8, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }else{
                // A sale price of 0 or below is shown as free.
                builder.append("免费");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
