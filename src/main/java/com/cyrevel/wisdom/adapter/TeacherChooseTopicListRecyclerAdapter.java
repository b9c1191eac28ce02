/*
 * Shows one grid cell per topic with its name and a badge for its selected count, and hands the
 * tapped bean to the listener given at construction.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;

public class TeacherChooseTopicListRecyclerAdapter extends RecycleCommonAdapter<TopicModelBean> {
    private TopicContentsListener listener;

    /**
     * The listener can only be set here; passing null makes taps do nothing.
     */
    public TeacherChooseTopicListRecyclerAdapter(Context context, TopicContentsListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_teacher_choose_topic_grid_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final TopicModelBean data) {
        holder.getTextView(R.id.topic_contents_name).setText(data.getModelName());
        // A count of 0 or less hides the badge; INVISIBLE keeps its space in the layout so cells
        // stay aligned.
        if (data.getSelectedNumber() > 0) {
            holder.getTextView(R.id.topic_selected_number).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.topic_selected_number).setText(data.getSelectedNumber() + "");
        } else {
            holder.getTextView(R.id.topic_selected_number).setVisibility(View.INVISIBLE);
            holder.getTextView(R.id.topic_selected_number).setText("");
        }
        // The whole bean is passed on, not the position, so the receiver does not need the
        // adapter's list.
        holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTopicContentsClick(data);
            }
        });
    }

    public interface TopicContentsListener {
        public void onTopicContentsClick(TopicModelBean topic);
    }
}
