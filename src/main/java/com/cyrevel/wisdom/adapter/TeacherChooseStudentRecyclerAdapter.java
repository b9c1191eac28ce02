/*
 * Shows a grid of student buttons headed by one extra select-all button at position 0, with each
 * student's checked flag stored on its HKStudentBean. Taps on a student, or on the header, change
 * those flags, notify the listener and redraw the whole grid. The header's label and action depend
 * on whether every student is checked. Because setDataList keeps the caller's list, the caller can
 * read the checked flags back from the same beans.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherChooseStudentRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private SelectStudentListener listener;
    /**
     * Starts empty so that getItemCount works before any data is set; setDataList replaces this
     * reference, and a null list would make getItemCount throw.
     */
    private List<HKStudentBean> studentBeanList = new ArrayList<>();

    public TeacherChooseStudentRecyclerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(SelectStudentListener listener) {
        this.listener = listener;
    }

    /**
     * The list is not copied, so toggling checked flags here changes the caller's own beans.
     */
    public void setDataList(List<HKStudentBean> studentBeanList) {
        this.studentBeanList = studentBeanList;
        notifyDataSetChanged();
    }


    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_hk_choose_student_grid_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        // Position 0 is the select-all header; student rows are shifted down by one.
        if (position == 0) {

            // Captured when the row is bound. The click handler reuses it, which stays correct
            // because every change in this adapter is followed by a full redraw that rebinds the
            // header.
            final boolean isAllSelect = isAllSelect();

            if (isAllSelect) {
                holder.getTextView(R.id.class_student_button).setBackgroundResource(R.drawable.hk_select_all_selected_bg);
                holder.getTextView(R.id.class_student_button).setText(CommonUtils.nullToString("取消全选"));
                holder.getTextView(R.id.class_student_button).setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.getTextView(R.id.class_student_button).setBackgroundResource(R.drawable.hk_select_all_select_bg);
                holder.getTextView(R.id.class_student_button).setText(CommonUtils.nullToString("全选"));
                holder.getTextView(R.id.class_student_button).setTextColor(Color.parseColor("#F87860"));
            }

            holder.getTextView(R.id.class_student_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAllSelect) {
                        setALLSelect(false);
                    } else {
                        setALLSelect(true);
                    }

                    // The listener is called before the redraw, after the flags have already been
                    // changed.
                    if (listener != null) listener.onStudentSelected();
                    notifyDataSetChanged();

                }
            });
        } else {

            holder.getTextView(R.id.class_student_button).setVisibility(View.VISIBLE);

            // Converts the row position to a list index, for example position 1 to student 0 and
            // position 5 to student 4.
            final HKStudentBean studentBean = studentBeanList.get(position - 1);

            holder.getTextView(R.id.class_student_button).setText(CommonUtils.nullToString(studentBean.getUserName()));

            if (studentBean.isChecked()) {
                holder.getTextView(R.id.class_student_button).setBackgroundResource(R.drawable.hk_select_student_selected_bg);
                holder.getTextView(R.id.class_student_button).setTextColor(Color.parseColor("#44ACF0"));
            } else {
                holder.getTextView(R.id.class_student_button).setBackgroundResource(R.drawable.hk_select_student_select_bg);
                holder.getTextView(R.id.class_student_button).setTextColor(Color.parseColor("#B1B1B1"));
            }

            holder.getTextView(R.id.class_student_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A full redraw is used instead of notifyItemChanged because the header's
                    // label depends on every student; for example, checking the last unchecked
                    // student turns the header into its deselect-all form.
                    studentBean.setChecked(!studentBean.isChecked());
                    if (listener != null) listener.onStudentSelected();
                    notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Returns true for an empty list, but the header is never shown in that case because
     * getItemCount returns 0.
     */
    private boolean isAllSelect() {
        boolean isAllSelect = true;
        for (HKStudentBean student : studentBeanList) {
            if (!student.isChecked()) isAllSelect = false;
        }
        return isAllSelect;
    }

    private void setALLSelect(boolean isAllSelect) {
        for (HKStudentBean student : studentBeanList) {
            student.setChecked(isAllSelect);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 students give 5 items; an empty list gives 0 instead of 1, so the
        // select-all button never appears alone.
        if (studentBeanList.size() > 0) {
            return 1 + studentBeanList.size();// 加1是因为多了一个全选按钮
        } else {
            return 0;
        }
    }

    public interface SelectStudentListener {
        public void onStudentSelected();
    }
}
