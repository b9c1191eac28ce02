/*
 * Shows classes as toggle buttons, where each class's selected flag is stored on its own bean
 * rather than in the adapter. A tap flips that flag and redraws the row. selectAll sets every
 * bean's flag at once. The caller reads the selection back from the beans it supplied.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.cloud.R;

public class TeacherChooseMutiClassRecyclerAdapter extends RecycleCommonAdapter<ClassInfoBean> {

    public TeacherChooseMutiClassRecyclerAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.homework_class_notifi_layout_2;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final ClassInfoBean data) {

        holder.getTextView(R.id.homework_class_name).setText(data.getClassName());
        // Both branches set the colour and background so that a recycled view never keeps the
        // other state's styling.
        if (data.isSelect()) {
            holder.getTextView(R.id.homework_class_name).setTextColor(Color.parseColor("#ffffff"));
            holder.getTextView(R.id.homework_class_name).setBackgroundResource(R.drawable.blue_rectangle_bg);
        } else {
            holder.getTextView(R.id.homework_class_name).setTextColor(Color.parseColor("#65728F"));
            holder.getTextView(R.id.homework_class_name).setBackgroundResource(R.drawable.white_rectangle_with_blue_board_bg);
        }

        holder.getTextView(R.id.homework_class_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag lives on the bean, so the choice survives scrolling and recycling and
                // can be read by the caller afterwards.
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    data.setSelect(true);
                }

                // The row is redrawn before the listener runs, so the listener already sees the
                // new flag value on the bean.
                notifyItemChanged(position);

                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
            }
        });
    }

    /**
     * Does nothing when there is no data list; otherwise it overwrites every bean's flag and
     * redraws all rows.
     */
    public void selectAll(boolean isSelected) {
        if (commonDataList != null) {
            for (int i = 0; i < commonDataList.size(); i++) {
                commonDataList.get(i).setSelect(isSelected);
            }
            notifyDataSetChanged();
        }
    }
}
