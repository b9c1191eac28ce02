/*
 * Binds practice-model beans to list rows. Each row shows the bean's model name and remark and
 * loads its icon, and a tap on the row container goes to the inherited item-click listener with
 * the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourcePracticeModelBean;
import com.cyrevel.wisdom.cloud.R;

public class ResourcePracticeModelAdapter extends RecycleCommonAdapter<ResourcePracticeModelBean> {


    public ResourcePracticeModelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, final ResourcePracticeModelBean data) {

        holder.getTextView(R.id.model_name).setText(data.getModelName());
        holder.getTextView(R.id.model_description).setText(data.getRemark());
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows the
        // bundled default image instead of requesting an empty address.
        if (!TextUtils.isEmpty(data.getIcon())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.model_icon), data.getIcon());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.model_icon), R.drawable.default_book_image);
        }
        holder.getView(R.id.model_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when none is set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.adapter_resource_practice_model_item;
    }


}
