/*
 * Lists school beans as rows of school names and reports a tap on the name text to the inherited
 * item-click listener with the row's bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.SchoolBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class SchoolChooseRecyclerAdapter extends RecycleCommonAdapter<SchoolBean> {


    private List<SchoolBean> schoolBeanList = new ArrayList<>();

    public SchoolChooseRecyclerAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, SchoolBean data) {
        holder.getTextView(R.id.school_name).setText(data.getSchoolName());
        holder.getTextView(R.id.school_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called unconditionally, so one must be set before any name is
                // tapped.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.adapter_school_list_choose_item;
    }

}
