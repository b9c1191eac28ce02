/*
 * Previews oral questions as numbered rows with a title and content. Taps on the content view are
 * passed to onItemClickListener with the position, but only when a listener is set.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;

public class OralObjectivePreviewAdapter extends RecycleCommonAdapter<TopicBean> {

    public OralObjectivePreviewAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, TopicBean data) {
        // Numbering is one-based: position 0 shows "1. " before the topic.
        holder.getTextView(R.id.title_text).setText((position + 1) + ". " + data.getTopic());
        holder.getTextView(R.id.content_text).setText(data.getContent());
        holder.getView(R.id.topic_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_oral_objective_preview_item;
    }
}
