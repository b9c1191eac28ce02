/*
 * Shows one row per class as a tappable name, highlighting the row at the stored position and
 * showing a badge with how many of that class's students are checked. The highlight comes from
 * selectedNum, which only setSelectedNum changes. A tap does not move the highlight itself; it
 * only hands the class to the listener, so the caller is expected to call setSelectedNum to move
 * it.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class TeacherChooseClassRecyclerAdapter extends RecycleCommonAdapter<ClassInfoBean> {

    /**
     * 当前选择的班级num
     */
    private int selectedNum = 0;
    /**
     * Optional receiver of class taps; a null listener makes taps do nothing.
     */
    private SelectClassListener listener;

    public TeacherChooseClassRecyclerAdapter(Context context) {
        super(context);
    }

    public void setListener(SelectClassListener listener) {
        this.listener = listener;
    }

    /**
     * The value is a row position, not a class id, and the whole list is redrawn so the old
     * highlight is cleared as well.
     */
    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.homework_class_notifi_layout;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final ClassInfoBean data) {

        // The unselected look is applied first on every bind because holders are recycled; without
        // it, a reused view could keep the blue selected style.
        holder.getTextView(R.id.homework_class_name).setTextColor(Color.parseColor("#65728F"));
        holder.getTextView(R.id.homework_class_name).setBackgroundResource(R.drawable.white_rectangle_with_blue_board_bg);


        holder.getTextView(R.id.homework_class_name).setText(data.getClassName());
        // Because selectedNum starts at 0, the first row is highlighted until a caller picks
        // another position.
        if (selectedNum == position) {
            holder.getTextView(R.id.homework_class_name).setTextColor(Color.parseColor("#ffffff"));
            holder.getTextView(R.id.homework_class_name).setBackgroundResource(R.drawable.blue_rectangle_bg);
        }

        // Counts checked students on every bind; for example, 3 checked out of 5 gives a badge of
        // "3", and a null or empty list gives 0 and hides the badge.
        List<HKStudentBean> studentListData = data.getStudentList();
        int checkedNumber = 0;
        if (studentListData != null) {
            for (HKStudentBean student : studentListData) {
                if (student.isChecked()) checkedNumber++;
            }
        }
        if (checkedNumber > 0) {
            holder.getTextView(R.id.homework_icon_num).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.homework_icon_num).setText(checkedNumber + "");
        } else {
            holder.getTextView(R.id.homework_icon_num).setVisibility(View.INVISIBLE);
            holder.getTextView(R.id.homework_icon_num).setText("");
        }
        holder.getTextView(R.id.homework_class_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClassSelected(data);
            }
        });
    }

    public interface SelectClassListener {
        public void onClassSelected(ClassInfoBean selectedClass);
    }
}
