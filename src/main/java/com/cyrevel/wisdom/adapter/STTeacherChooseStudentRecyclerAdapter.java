/*
 * Binds student beans to grid rows that show a name and an avatar, falling back to a default head
 * image. After setSelfTest(true), rows are dimmed by status. Taps on the avatar are reported to
 * the inherited item-click listener together with the whole row view.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.cloud.R;

public class STTeacherChooseStudentRecyclerAdapter extends RecycleCommonAdapter<HKStudentBean> {

    /**
     * Off by default; bindData changes the row's alpha only while this is true.
     */
    private boolean isSelfTest = false;

    public STTeacherChooseStudentRecyclerAdapter(Context context) {
        super(context);
    }

    public void setSelfTest(boolean selfTest) {
        isSelfTest = selfTest;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, HKStudentBean data) {

        holder.getTextView(R.id.number_name).setText(data.getUserName());
        if (data.getLogoUrl() != null && !TextUtils.isEmpty(data.getLogoUrl())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.number_photo), data.getLogoUrl());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.number_photo), R.drawable.default_head_logo);
        }
        if (isSelfTest) {
            // Status 1 keeps the row fully opaque; any other status value renders it at 30%
            // opacity.
            if (data.getStatus() == 1) {
                holder.getView(R.id.item_view).setAlpha(1f);
            } else {
                holder.getView(R.id.item_view).setAlpha(0.3f);
            }
        }

        holder.getSimpleDraweeView(R.id.number_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener receives the row container, not the tapped avatar.
                    onItemClickListener.onItemClick(holder.getView(R.id.item_view), position);
                }
            }
        });

    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.adapter_cm_number_teacher_item;
    }


}
