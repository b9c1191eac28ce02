/*
 * Lists classes as selectable labels and highlights the one whose index equals selectedNum. A tap
 * reports the class bean to the listener but does not move the highlight, so the caller has to
 * call setSelectedNum to change it.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.cloud.R;

public class TeacherStudyRecordChooseClassRecyclerAdapter extends RecycleCommonAdapter<ClassInfoBean> {

    private StudyRecordSelectClassListener listener;
    /**
     * Index of the highlighted row, starting at the first class; a value outside the list
     * highlights nothing.
     */
    private int selectedNum = 0;

    public TeacherStudyRecordChooseClassRecyclerAdapter(Context context) {
        super(context);
    }

    public void setListener(StudyRecordSelectClassListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws all rows because both the old and the new highlighted rows need rebinding.
     */
    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final ClassInfoBean data) {
        // Resets to the unselected style first, since a recycled view may still carry the
        // highlighted colours from another position.
        holder.getTextView(R.id.homework_class_name).setTextColor(Color.parseColor("#000000"));
        holder.getTextView(R.id.homework_class_name).setBackgroundResource(R.drawable.white_rectangle_with_blue_board_bg);

        holder.getTextView(R.id.homework_class_name).setText(data.getClassName());

        if (selectedNum == position) {
            holder.getTextView(R.id.homework_class_name).setTextColor(Color.parseColor("#ffffff"));
            holder.getTextView(R.id.homework_class_name).setBackgroundResource(R.drawable.blue_rectangle_bg);
        }

        holder.getTextView(R.id.homework_class_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bean rather than its position.
                if (listener != null) {
                    listener.onClassSelected(data);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.homework_class_notifi_layout;
    }


    public interface StudyRecordSelectClassListener {
        void onClassSelected(ClassInfoBean classInfoBean);
    }
}
