/*
 * Binds teacher remark beans to numbered list rows, shading even and odd rows differently and
 * forwarding row taps to the item click listener inherited from the base adapter.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.TeacherRemarkBean;
import com.cyrevel.wisdom.cloud.R;

public class TeacherRemarkListRecyclerAdapter extends RecycleCommonAdapter<TeacherRemarkBean> {
    public TeacherRemarkListRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, TeacherRemarkBean data) {
        // Numbering is one-based, so position 0 shows "1.".
        holder.getTextView(R.id.remark_number).setText((position + 1) + ".");
        holder.getTextView(R.id.remark).setText(data.getComments());

        // Both branches set the background, so a recycled row never keeps the shade of its
        // previous position.
        if (position % 2 == 0) {
            holder.getView(R.id.root_view).setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.getView(R.id.root_view).setBackgroundColor(Color.parseColor("#f9f9f9"));
        }

        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_teacher_remark_item;
    }
}
