/*
 * Shows each self-test module as a card with its title, remark and icon, falling back to the
 * default book image when the icon URL is empty. A tap anywhere on the card forwards its position
 * to the item click listener if one is set.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;

public class StudentSelfTestModelAdapter extends RecycleCommonAdapter<HomeIconBean> {

    public StudentSelfTestModelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, HomeIconBean bean) {
        holder.getTextView(R.id.model_name).setText(bean.getTitle());
        holder.getTextView(R.id.model_description).setText(bean.getRemark());
        // A null or empty icon URL loads the bundled drawable instead of a network image.
        if (!TextUtils.isEmpty(bean.getNormalIcon())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.model_icon), bean.getNormalIcon());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.model_icon), R.drawable.default_book_image);
        }
        holder.getView(R.id.model_view).setOnClickListener(new View.OnClickListener() {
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
        return R.layout.adapter_student_self_test_model_item;
    }
}
