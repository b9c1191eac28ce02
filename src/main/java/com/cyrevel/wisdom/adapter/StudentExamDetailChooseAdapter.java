/*
 * Binds one row per ResourceBean for a chosen resource package, showing the item name, the
 * package's discipline name and, for test items, a correct rate. Row taps are forwarded to the
 * inherited item click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

public class StudentExamDetailChooseAdapter extends RecycleCommonAdapter<ResourceBean> {

    private ResourcePackageBean resourcePackageBean;

    public void setResourcePackageBean(ResourcePackageBean resourcePackageBean){
        this.resourcePackageBean = resourcePackageBean;
    }

    public StudentExamDetailChooseAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_student_exam_detail_choose_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ResourceBean item) {
        holder.getTextView(R.id.resource_name).setText(item.getProductName());
        // The discipline name is set only when a package with a non-empty name was given;
        // otherwise the view keeps its previous text.
        if(resourcePackageBean!=null){
            if(!TextUtils.isEmpty(resourcePackageBean.getDisciplineName())){
                holder.getTextView(R.id.discipline_name).setText(resourcePackageBean.getDisciplineName());
            }
        }
        // An isTest value of 1 shows getCorrectRate as text; any other value hides the rate.
        if (item.getIsTest() == 1) {
            holder.getTextView(R.id.correct_rate).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.correct_rate).setText(item.getCorrectRate());
        } else {
            holder.getTextView(R.id.correct_rate).setVisibility(View.GONE);
        }

        holder.getView(R.id.resource_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClickListener is called without a null check, so it must be set before any
                // row is tapped.
                onItemClickListener.onItemClick(v,position);
            }
        });
    }
}
