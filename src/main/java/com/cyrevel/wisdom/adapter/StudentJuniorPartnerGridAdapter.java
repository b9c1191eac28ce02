/*
 * Binds a student's avatar and name into a grid cell, loading the avatar from its URL when one is
 * set and otherwise showing the default head image. The crown image is hidden on every bind.
 * Tapping the avatar forwards the position to the item click listener when one is set.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.StudentBean;
import com.cyrevel.wisdom.cloud.R;

public class StudentJuniorPartnerGridAdapter extends RecycleCommonAdapter<StudentBean> {

    public StudentJuniorPartnerGridAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, StudentBean bean) {
        if (!TextUtils.isEmpty(bean.getLogoUrl())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.user_photo), bean.getLogoUrl());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.user_photo), R.drawable.default_head_logo);
        }
        holder.getSimpleDraweeView(R.id.crown_image).setVisibility(View.INVISIBLE);
        holder.getTextView(R.id.student_name).setText(bean.getUserName());
        // Only the avatar carries a click listener, so tapping the name forwards nothing.
        holder.getSimpleDraweeView(R.id.user_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_junior_partner_grid_item;
    }
}
