/*
 * Shows classes as a single-choice list on top of RecycleCommonAdapter, which supplies
 * commonDataList and the item layout hook. The selection lives in each ClassBean's checked flag: a
 * tap clears every flag, checks the tapped class, tells the ChooseClassListener and refreshes the
 * list. Each row also shows how many of that class's disciplines are checked, and getCheckedClass
 * reads the current choice back.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.ClassBean;
import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class CMClassChooseRecyclerAdapter extends RecycleCommonAdapter<ClassBean> {

    private ChooseClassListener listener;

    public CMClassChooseRecyclerAdapter(Context context, ChooseClassListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final ClassBean data) {
        // The checked row shows its shadow line and a white background; other rows hide the line
        // (INVISIBLE, keeping its space) and get a transparent background.
        if (data.isChecked()) {
            holder.getView(R.id.shadow_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.grade_view).setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.getView(R.id.shadow_line).setVisibility(View.INVISIBLE);
            holder.getView(R.id.grade_view).setBackgroundColor(Color.parseColor("#00000000"));
        }
        // With three checked disciplines the label reads "已选3科"; with none the label is removed
        // with GONE.
        int num = getSelectDisciplineNumber(data);
        if (num != 0) {
            holder.getTextView(R.id.choose_number).setText("已选" + num + "科");
            holder.getTextView(R.id.choose_number).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.choose_number).setVisibility(View.GONE);
        }

        holder.getTextView(R.id.grade_name).setText(data.getClassName());

        holder.getRelativeLayout(R.id.grade_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a class that is already checked does nothing, so a tap never leaves the
                // list without a selection; otherwise the listener is called before the refresh.
                if (!data.isChecked()) {
                    resetClassBeanListCheckState();
                    data.setChecked(true);
                    if (listener != null) {
                        listener.onClickClassItem(data);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unchecks every class in the list; used before checking a new one so at most one stays
     * checked.
     */
    public void resetClassBeanListCheckState() {
        for (ClassBean bean : commonDataList) {
            if (bean.isChecked()) {
                bean.setChecked(false);
            }
        }
    }

    /**
     * Counts the checked entries in the class's discipline list, returning 0 for an empty list.
     */
    public int getSelectDisciplineNumber(ClassBean classBean) {
        int size = 0;
        List<DisciplineBean> disciplineBeanList = classBean.getDisciplineBeanList();
        for (DisciplineBean item : disciplineBeanList) {
            if (item.isChecked()) {
                size++;
            }
        }
        return size;
    }

    /**
     * Returns the first checked class in list order, or null if none is checked.
     */
    public ClassBean getCheckedClass() {
        for (ClassBean item : commonDataList) {
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_grade_class_list_choose_item;
    }

    public interface ChooseClassListener {
        void onClickClassItem(ClassBean classBean);
    }
}
