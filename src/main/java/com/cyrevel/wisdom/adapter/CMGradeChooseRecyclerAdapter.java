/*
 * Shows a list of grades as single-selection rows whose checked state is stored on each GradeBean.
 * Each bind draws the selection marker, shadow line and background from the grade's flag, and
 * shows how many of its classes have a checked discipline. Tapping an unchecked row clears the
 * flag on every grade in the inherited commonDataList, checks the tapped grade, reports it to the
 * listener and redraws all rows.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.ClassBean;
import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.bean.GradeBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class CMGradeChooseRecyclerAdapter extends RecycleCommonAdapter<GradeBean> {

    private ChooseGradeListener listener;

    public CMGradeChooseRecyclerAdapter(Context context, ChooseGradeListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface ChooseGradeListener {
        void onClickGradeItem(GradeBean gradeBean);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_grade_class_list_choose_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final GradeBean data) {

        if (data.isChecked()) {
            holder.getView(R.id.selected_sign).setVisibility(View.VISIBLE);
            holder.getView(R.id.shadow_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.grade_view).setBackgroundColor(Color.parseColor("#FCFCFF"));
        } else {
            holder.getView(R.id.selected_sign).setVisibility(View.INVISIBLE);
            holder.getView(R.id.shadow_line).setVisibility(View.INVISIBLE);
            holder.getView(R.id.grade_view).setBackgroundColor(Color.parseColor("#00000000"));
        }

        // The badge is hidden when the count is 0. Otherwise the label is built from the count.
        // For example, if class A has two checked disciplines, class B has none and class C has
        // one, the count is 2.
        int selectNumber = getSelectClassNumber(data);
        if (selectNumber != 0) {
            holder.getTextView(R.id.choose_number).setText("已选" + selectNumber + "班");
            holder.getTextView(R.id.choose_number).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.choose_number).setVisibility(View.GONE);
        }


        holder.getTextView(R.id.grade_name).setText(data.getGradeName());

        holder.getRelativeLayout(R.id.grade_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a row that is already checked does not reach the listener, but the list
                // is still redrawn below.
                if (!data.isChecked()) {
                    resetGradeBeanListCheckState();
                    data.setChecked(true);
                    if (listener != null) {
                        listener.onClickGradeItem(data);
                    }
                }
                // A full refresh is needed because selecting one row also unchecks whichever row
                // was selected before.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only changes the flags and does not redraw anything, so a caller outside the click handler
     * must notify the adapter itself.
     */
    public void resetGradeBeanListCheckState() {
        for (GradeBean gradeBean : commonDataList) {
            if (gradeBean.isChecked()) {
                gradeBean.setChecked(false);
            }
        }
    }


    /**
     * A class counts once no matter how many of its disciplines are checked. A grade with an empty
     * class list gives 0, and every discipline is still scanned after a match is found.
     */
    public int getSelectClassNumber(GradeBean gradeBean) {
        int selectNumber = 0;
        for (ClassBean classBean : gradeBean.getClassBeanList()) {
            boolean hasSelectedDiscipline = false;
            List<DisciplineBean> disciplineBeanList = classBean.getDisciplineBeanList();
            for (DisciplineBean disciplineBean : disciplineBeanList) {
                if (disciplineBean.isChecked()) {
                    hasSelectedDiscipline = true;
                }
            }
            if (hasSelectedDiscipline) {
                selectNumber++;
            }
        }
        return selectNumber;
    }
}
