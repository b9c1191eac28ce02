/*
 * Shows one resource order per row: product name, icon, remark and creation time, plus price
 * content chosen by the shared orderState. An empty icon URL falls back to a default book image.
 * With orderState 0 a row shows the amount to pay and a styled price line from getPriceBuilder.
 * With 1 it hides the purchase area and shows a purchased label. Taps on the purchase button go to
 * the inherited onItemClickListener with the row position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceOrderBean;
import com.cyrevel.wisdom.cloud.R;

public class MyOrderListAdapter extends RecycleCommonAdapter<ResourceOrderBean> {

    /**
     * Applies to every row. It stays -1 until setOrderState is called, and any value other than 0
     * or 1 leaves purchase_view and resource_price untouched by bindData.
     */
    private int orderState = -1;

    public MyOrderListAdapter(Context context) {
        super(context);
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ResourceOrderBean bean) {
        ResourceBean productInfo = bean.getProductInfo();

        holder.getTextView(R.id.resource_name).setText(productInfo.getProductName());
        if (!TextUtils.isEmpty(productInfo.getProductIcon())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_icon), productInfo.getProductIcon());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_icon), R.drawable.default_book_image);
        }
        holder.getTextView(R.id.resource_description).setText(productInfo.getRemark());
        holder.getTextView(R.id.create_time).setText(bean.getCreateTime());
        if (orderState == 0) {
            holder.getView(R.id.purchase_view).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.purchase_price).setText("需付:¥" + bean.getOrderPrice());
            holder.getTextView(R.id.resource_price).setText(getPriceBuilder(productInfo));
        } else if (orderState == 1) {
            holder.getView(R.id.purchase_view).setVisibility(View.GONE);
            holder.getTextView(R.id.resource_price).setText("已购买");
        }

        holder.getTextView(R.id.purchase_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Both labels are five characters long, so the shown price always starts at index 5 and the
     * original price starts at its length plus 7, after two spaces. Promotion flag 1 picks the
     * special price and anything else picks the VIP price. For example, a special price of 9.9 and
     * a sale price of 19.9 give "限时价:¥9.9  原价:¥19.9". Blue covers 0 to 8, the 1.5x size covers 5
     * to 8 ("9.9"), and the strike runs from 10 to the end.
     */
    public SpannableStringBuilder getPriceBuilder(ResourceBean bean) {
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
        String originalPrice = "原价:¥" + bean.getSalePrice();
        String discountPrice = "";
        if (bean.getIsPromotion() == 1) {
            discountPrice = "" + bean.getSpecialPrice();
            priceBuilder.append("限时价:¥" + discountPrice + "  " + originalPrice);
        } else {
            discountPrice = "" + bean.getVipPrice();
            priceBuilder.append("会员价:¥" + discountPrice + "  " + originalPrice);
        }

        priceBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, discountPrice.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceBuilder.setSpan(new RelativeSizeSpan(1.5f), 5, discountPrice.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceBuilder.setSpan(new StrikethroughSpan(), discountPrice.length() + 7, priceBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return priceBuilder;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_my_order_item;
    }
}
