/*
 * Lists disciplines with a selected or unselected icon taken from each bean's checked flag.
 * Tapping a row flips that flag on the bean itself and rebinds the whole list. No other bean is
 * cleared, so any number of disciplines can be checked at once, and callers read the choice back
 * from the beans.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCMDisciplineChooseRecyclerAdapter extends RecycleCommonAdapter<DisciplineBean> {
    public TeacherCMDisciplineChooseRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_teacher_cm_discipline_list_choose_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, DisciplineBean item) {
        final DisciplineBean disciplineBean = item;
        holder.getTextView(R.id.discipline_name).setText(disciplineBean.getDisciplineName());
        if (disciplineBean.isChecked()) {
            holder.getImageView(R.id.selected_sign).setImageResource(R.drawable.database_topic_selected);
        } else {
            holder.getImageView(R.id.selected_sign).setImageResource(R.drawable.database_topic_unselect);
        }
        holder.getView(R.id.discipline_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag lives on the bean, not on the holder, so the selection survives view
                // reuse. notifyDataSetChanged redraws every icon from the flags.
                if (disciplineBean.isChecked()) {
                    disciplineBean.setChecked(false);
                } else {
                    disciplineBean.setChecked(true);
                }
                notifyDataSetChanged();
            }
        });
    }
}
