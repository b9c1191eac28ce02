/*
 * Renders a grid of per-question results for one record in one of two looks, chosen for the whole
 * list by adapterState: a right, wrong or partial icon per question, or a colored score ring.
 * Every row gets the same view type. setAdapterState does not notify, so it must be called before
 * setData, whose full rebind is what applies the new look. Each row shows its question number and
 * reports taps to a StRecordsDetailListener as the bound position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StRecordsDetailRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * Final fields with constant initializers are constant variables in Java, which lets them
     * serve as case labels in the switches below.
     */
    private final int Type_Objective = 0;
    private final int Type_Evaluation = 1;

    private List<TopicBean> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private StRecordsDetailListener listener;

    /**
     * Only the value 1 selects the score-ring look; the default -1 and every other value give the
     * icon look.
     */
    private int adapterState = -1;

    public StRecordsDetailRecyclerAdapter(Context context, StRecordsDetailListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAdapterState(int adapterState) {
        this.adapterState = adapterState;
    }

    public void setData(List<TopicBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Stays null only for a type other than the two that getItemViewType returns.
        View inflate = null;

        switch (type) {
            case Type_Objective:
                inflate = inflater.inflate(R.layout.adapter_topic_right_or_wrong_grid_item, viewGroup, false);
                break;
            case Type_Evaluation:
                inflate = inflater.inflate(R.layout.adapter_task_statistic_grid_item, viewGroup, false);
                break;
        }

        return new RecycleCommonViewHolder(context, inflate);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {

        int type = getItemViewType(position);

        final TopicBean topicBean = dataList.get(position);

        // A pid other than -1 marks a sub-question, shown as parent and sub position: topicPos 3
        // with subPos 2 gives "3.2", while a pid of -1 gives just "3".
        if (topicBean.getPid() != -1) {
            holder.getTextView(R.id.topic_number).setText(topicBean.getTopicPos() + "." + topicBean.getSubPos());
        } else {
            holder.getTextView(R.id.topic_number).setText(topicBean.getTopicPos() + "");
        }

        switch (type) {
            case Type_Objective:

                // An optionState of 0 shows the wrong sign and 1 shows the right sign; any other
                // value, such as 0.5, falls through to the half-right sign.
                if (topicBean.getOptionState() == 0.0) {
                    holder.getImageView(R.id.topic_right_or_wrong).setImageResource(R.drawable.topic_wrong_sign);
                } else if (topicBean.getOptionState() == 1) {
                    holder.getImageView(R.id.topic_right_or_wrong).setImageResource(R.drawable.topic_right_sign);
                } else {
                    holder.getImageView(R.id.topic_right_or_wrong).setImageResource(R.drawable.topic_half_right_sign);
                }

                holder.getImageView(R.id.topic_right_or_wrong).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Reports the position captured when this row was bound, not a freshly
                            // looked-up one.
                            listener.onTopicClick(position);
                        }
                    }
                });

                break;
            case Type_Evaluation:
                // userScore is read as a fraction and truncated, so "0.756" becomes
                // 75. A null or non-numeric string throws here and stops the bind.
                int progress = BigDecimal.valueOf(Double.parseDouble(topicBean.getUserScore())).movePointRight(2).intValue();

                // Negative scores are clamped to 0 so they fall into the lowest color band.
                if (progress < 0) {
                    progress = 0;
                }

                // After clamping, the bands are 0-59, 60-99 and exactly 100; the final else is
                // reached only above 100, e.g. a userScore of "1.2" gives 120 and the grey style.
                if (progress < 60 && progress >= 0) {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#F95924"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#FD7E4A"));
                } else if (progress <= 99 && progress >= 60) {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#6BD52A"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#6BD52A"));
                } else if (progress == 100) {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#44ACF0"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#44ACF0"));
                } else {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#D4D4D4"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#B1B1B1"));
                }

                // Symbol and progress are set on every bind, so a recycled ring does not keep the
                // previous row's score.
                holder.getCircleProgressBar(R.id.topic_correct_progress).setSymbol("分");
                holder.getCircleProgressBar(R.id.topic_correct_progress).setProgress(progress);

                // In this look the whole cell takes the tap, whereas in the icon look only the
                // icon does.
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTopicClick(position);
                        }
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on adapterState, never on the position or the item.
        if (adapterState == 1) {
            return Type_Evaluation;
        } else {
            return Type_Objective;
        }
    }

    public interface StRecordsDetailListener {
        void onTopicClick(int position);
    }

}
