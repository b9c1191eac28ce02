/*
 * Lists one grade-and-discipline entry per ClassInfoBean for a popup, reporting taps through the
 * inherited item click listener and drawing a divider under every row except the last.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class TeacherChooseDisciplinePopuAdapter extends RecycleCommonAdapter<ClassInfoBean> {

    public TeacherChooseDisciplinePopuAdapter(Context context, List<ClassInfoBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_popu_screen_bottom_list_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ClassInfoBean data) {

        // Grade and discipline names are joined with no separator between them.
        holder.getTextView(R.id.homework_condition_adapter_text).setText(data.getGradeName() + data.getDisciplineName());
        holder.getTextView(R.id.homework_condition_adapter_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        // Hides the divider under the final row; INVISIBLE keeps the row height the same as the
        // other rows.
        if (position == commonDataList.size() - 1) {
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
    }


}
