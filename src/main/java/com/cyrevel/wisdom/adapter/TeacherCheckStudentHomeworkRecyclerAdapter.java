/*
 * Shows a teacher the students of a homework grouped by state. Each HomeworkStateBean contributes
 * getItemCount() rows: a full-width title with the state and head count, followed by one grid cell
 * per student. taskType, fixed in the constructor, chooses the student cell layout and whether the
 * correct-rate ring is filled. getItem and getItemViewType walk the groups in order to turn a flat
 * position into a group and offset. Tapping a student cell hands that HKStudentBean to the
 * HomeworkStateAdapterListener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkStateBean;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TeacherCheckStudentHomeworkRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<HomeworkStateBean> dataList = new ArrayList<>();
    /**
     * getItemViewType returns one of these three codes, or -1 for a position outside the list.
     * onCreateViewHolder inflates a layout only for these three codes.
     */
    private final int Type_Oral = 0;
    private final int Type_Objective = 1;
    private final int Type_Title = 3;
    private HomeworkStateAdapterListener listener;
    /**
     * Must not be null, since it is compared with equals when binding and when choosing view
     * types. The values checked are oral, written and objective.
     */
    private String taskType = "";

    public TeacherCheckStudentHomeworkRecyclerAdapter(Context context, String taskType, HomeworkStateAdapterListener listener) {
        this.context = context;
        this.taskType = taskType;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference. A null list yields a count of 0.
     */
    public void setData(List<HomeworkStateBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case Type_Oral:
                itemView = inflater.inflate(R.layout.adapter_teacher_check_student_oral_homework_grid_item, parent, false);
                break;
            case Type_Objective:
                itemView = inflater.inflate(R.layout.adapter_teacher_check_student_objective_homework_grid_item, parent, false);
                break;
            case Type_Title:
                itemView = inflater.inflate(R.layout.adapter_teacher_check_student_homework_title_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case Type_Objective:
                final HKStudentBean objectStudent = (HKStudentBean) getItem(position);
                // Only objective tasks fill the ring. The rate is scaled to a percentage and
                // truncated, so 0.756 shows 75.
                if (taskType.equals("objective")) {
                    double correctRate = objectStudent.getCorrectRate();
                    int rate = BigDecimal.valueOf(correctRate).movePointRight(2).intValue();
                    holder.getCircleProgressBar(R.id.homework_complete_progress).setProgress(rate);
                }
                holder.getTextView(R.id.student_name).setText(objectStudent.getUserName());
                // recordStatus values 0 to 3 map to not done, awaiting marking, needs correction
                // and done. Any other value leaves the label unchanged.
                if (objectStudent.getRecordStatus() == 0) {
                    holder.getTextView(R.id.homework_complete_state).setText("未做");
                } else if (objectStudent.getRecordStatus() == 1) {
                    holder.getTextView(R.id.homework_complete_state).setText("待批改");
                } else if (objectStudent.getRecordStatus() == 2) {
                    holder.getTextView(R.id.homework_complete_state).setText("需订正");
                } else if (objectStudent.getRecordStatus() == 3) {
                    holder.getTextView(R.id.homework_complete_state).setText("已完成");
                }
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listener != null)
                            listener.onStudnetClick(objectStudent);

                    }
                });
                break;
            case Type_Oral:
                // Oral and written tasks bind the name and status the same way as objective cells
                // but set no progress.
                final HKStudentBean oralStudent = (HKStudentBean) getItem(position);
                holder.getTextView(R.id.student_name).setText(oralStudent.getUserName());
                if (oralStudent.getRecordStatus() == 0) {
                    holder.getTextView(R.id.homework_complete_state).setText("未做");
                } else if (oralStudent.getRecordStatus() == 1) {
                    holder.getTextView(R.id.homework_complete_state).setText("待批改");
                } else if (oralStudent.getRecordStatus() == 2) {
                    holder.getTextView(R.id.homework_complete_state).setText("需订正");
                } else if (oralStudent.getRecordStatus() == 3) {
                    holder.getTextView(R.id.homework_complete_state).setText("已完成");
                }
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onStudnetClick(oralStudent);
                        }
                    }
                });
                break;
            case Type_Title:
                // The head count is the size of the group's student list, so a state 1 group with
                // 5 students reads 待批改(5人). States outside 0 to 3 leave the title text unchanged.
                HomeworkStateBean headBean = (HomeworkStateBean) getItem(position);
                int num = headBean.getStudentList().size();
                if (headBean.getHomeworkState() == 0) {
                    holder.getTextView(R.id.hk_state_title).setText("未做(" + num + "人)");
                } else if (headBean.getHomeworkState() == 1) {
                    holder.getTextView(R.id.hk_state_title).setText("待批改(" + num + "人)");
                } else if (headBean.getHomeworkState() == 2) {
                    holder.getTextView(R.id.hk_state_title).setText("需订正(" + num + "人)");
                } else if (headBean.getHomeworkState() == 3) {
                    holder.getTextView(R.id.hk_state_title).setText("已完成(" + num + "人)");
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Sums every group's count, titles included.
        int count = 0;
        if (dataList != null) {
            for (HomeworkStateBean modelBean : dataList) {
                count += modelBean.getItemCount();
            }
        }
        return count;
    }

    public Object getItem(int position) {

        // Subtracts group sizes until position falls inside a group, then asks that group for the
        // offset. The title branch casts offset 0 to HomeworkStateBean and the student branches
        // cast later offsets to HKStudentBean, so each group's getItem must return those types.
        if (dataList == null || position < 0 || position > getItemCount()) {
            return null;
        }
        int category = 0;
        for (HomeworkStateBean homeworkStateBean : dataList) {
            int categoryItemCount = homeworkStateBean.getItemCount();
            int pos = position - category;
            if (pos < categoryItemCount) {//确定点击的是第几组中的第几项
                return homeworkStateBean.getItem(pos);
            }
            category += categoryItemCount;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return -1;
        }
        // A position is a title only when it equals the start of some group. With groups of 3 and
        // 5 rows, positions 0 and 3 are titles and every other position is a student cell.
        int itemCount = 0;
        for (HomeworkStateBean homeworkStateBean : dataList) {
            int categoryItemCount = homeworkStateBean.getItemCount();
            int pos = position - itemCount;
            if (pos == 0) {
                return Type_Title;
            }
            itemCount += categoryItemCount;
        }
        // Every non-title row uses the same student layout, chosen by taskType: oral and written
        // share one, and any other value uses the objective layout.
        if (taskType.equals("oral") || taskType.equals("written")) {
            return Type_Oral;
        } else {
            return Type_Objective;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Requires a GridLayoutManager, or the cast fails. Titles take 3 spans, filling a row on a
        // 3-column grid, while student cells take 1.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == Type_Title) {
                    return 3;
                } else {
                    return 1;
                }

            }
        });
    }

    /**
     * Receives the student bean of the tapped cell. Title rows set no click handler.
     */
    public interface HomeworkStateAdapterListener {

        void onStudnetClick(HKStudentBean student);
    }
}
