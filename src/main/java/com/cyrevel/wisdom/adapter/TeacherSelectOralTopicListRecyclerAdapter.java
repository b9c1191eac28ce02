/*
 * Shows oral topics with a check image and lets the user toggle each one. The checked flag is
 * stored on the TopicBean itself, so it survives rebinding and is visible to whoever holds the
 * list passed to setDataList. After each toggle the row is redrawn and the listener is called with
 * no arguments, so the caller must scan the list to learn which topics are selected.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherSelectOralTopicListRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TopicBean> topicList = new ArrayList<>();
    private TeacherSelectOralTopicAdapterListener listener;

    public TeacherSelectOralTopicListRecyclerAdapter(Context context, TeacherSelectOralTopicAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list by reference instead of copying it, then redraws every row; the list
     * must not be null because getItemCount calls size on it.
     */
    public void setDataList(List<TopicBean> topicList) {
        this.topicList = topicList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_database_oral_topic_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        final TopicBean topicBean = topicList.get(position);
        // The image is set in both branches so a recycled holder cannot show a stale check state.
        if (topicBean.isChecked()) {
            holder.getImageView(R.id.topic_check_state).setImageResource(R.drawable.database_topic_selected);
        } else {
            holder.getImageView(R.id.topic_check_state).setImageResource(R.drawable.database_topic_unselect);
        }
        holder.getTextView(R.id.topic_title_text).setText((position + 1) + ". " + topicBean.getTopic());
        holder.getTextView(R.id.topic_content_text).setText(topicBean.getContent());

        // Tapping the check image and tapping the content area run the same toggle, so either
        // target flips the flag.
        holder.getImageView(R.id.topic_check_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicBean.isChecked()) {
                    topicBean.setChecked(false);
                } else {
                    topicBean.setChecked(true);
                }
                // Only this row is rebound, which redraws its check image; position is the index
                // captured when the row was bound.
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onTopicSelect();
                }
            }
        });
        holder.getView(R.id.topic_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicBean.isChecked()) {
                    topicBean.setChecked(false);
                } else {
                    topicBean.setChecked(true);
                }
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onTopicSelect();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface TeacherSelectOralTopicAdapterListener {
        void onTopicSelect();
    }

}
