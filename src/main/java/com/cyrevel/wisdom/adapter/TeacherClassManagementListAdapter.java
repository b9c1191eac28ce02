/*
 * Lists each class with its invitation code and forwards row taps, by position, to the inherited
 * item click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.ClassActiveCodeBean;
import com.cyrevel.wisdom.cloud.R;

public class TeacherClassManagementListAdapter extends RecycleCommonAdapter<ClassActiveCodeBean> {


    public TeacherClassManagementListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_class_management_class_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ClassActiveCodeBean data) {

        // Builds text such as the class name, a space, then the invitation-code label followed by
        // the code.
        holder.getTextView(R.id.class_name).setText(data.getClassName() + " " + "邀请码：" + data.getActiveCode());
        holder.getView(R.id.class_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }
}
