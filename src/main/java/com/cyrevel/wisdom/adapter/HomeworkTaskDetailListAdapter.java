/*
 * Binds each homework module to a list row showing its name, question count and done state, and
 * passes row taps to the base adapter's item listener by position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;

public class HomeworkTaskDetailListAdapter extends RecycleCommonAdapter<TopicModelBean> {

    public HomeworkTaskDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final TopicModelBean bean) {
        holder.getTextView(R.id.homework_title_text).setText(bean.getModelName());

        // The count shown is the size of the list that CommonUtils.initDataBaseTopicBeanList
        // returns for the module's item list.
        int size = CommonUtils.initDataBaseTopicBeanList(bean.getItemlist()).size();
        holder.getTextView(R.id.homework_number_text).setText("共" + size + "题");

        // Binding also writes the state back onto the bean: isDone 1 gives doState 3 and any other
        // value gives 0, so a bean carries this state only once its row has been bound.
        if (bean.getIsDone() == 1) {
            holder.getTextView(R.id.homework_state_text).setText("已完成");
            bean.setDoState(3);
        }else{
            holder.getTextView(R.id.homework_state_text).setText("待做");
            bean.setDoState(0);
        }

        holder.getView(R.id.homework_detail_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_homework_task_detail_list_item;
    }
}
