/*
 * Lays out per-topic statistics in a grid grouped by model. Each TopicModelBean contributes
 * getItemCount() consecutive rows: first a full-width title, then one cell per topic. getItem,
 * getCategoryNumber, getCategoryPosition and getItemViewType all walk the groups in order,
 * subtracting each group's count from the flat position. They agree with what is on screen only
 * while dataList changes through setData. Topic cells show the correct rate on a ring, and a tap
 * reports the group index and the topic's index inside that group to the TaskStatisticListener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TaskStatisticRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<TopicModelBean> dataList = new ArrayList<>();
    /**
     * getItemViewType produces only these two codes, and onCreateViewHolder inflates a layout for
     * each.
     */
    private final int Type_Title = 0;
    private final int Type_Number = 1;
    private TaskStatisticListener listener;

    public TaskStatisticRecyclerAdapter(Context context, TaskStatisticListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference. A null list is tolerated because the counting and lookup
     * methods check for it.
     */
    public void setData(List<TopicModelBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case Type_Title:
                itemView = inflater.inflate(R.layout.adapter_cm_title_item, parent, false);
                break;
            case Type_Number:
                itemView = inflater.inflate(R.layout.adapter_task_statistic_grid_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case Type_Number:
                final TopicBean topicBean = (TopicBean) getItem(position);
                if (topicBean.getPid() == -1) {//第一层问题，则不带序号
                    holder.getTextView(R.id.topic_number).setText("" + topicBean.getTopicPos());
                } else {
                    // Nested topics join the topic and sub positions with a dot, so 3 and 2 give
                    // 3.2.
                    holder.getTextView(R.id.topic_number).setText(topicBean.getTopicPos() + "." + topicBean.getSubPos());
                }

                // The rate is scaled to a percentage and truncated, not rounded: 0.875 becomes 87
                // and 0.999 becomes 99. Rates from 1 to 59, 60 to 99 and exactly 100 each get
                // their own colours. 0 and anything outside 0 to 100 fall to the last branch.
                int num = BigDecimal.valueOf(topicBean.getCorrectRate()).movePointRight(2).intValue();
                if (num < 60 && num > 0) {//红色
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#F95924"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#FD7E4A"));
                } else if (num <= 99 && num >= 60) {//绿色
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#6BD52A"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#6BD52A"));
                } else if (num == 100) {//蓝色
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#44ACF0"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#44ACF0"));
                } else {//灰色
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#D4D4D4"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#B1B1B1"));
                }
                // The cell's group decides the ring suffix: 分 for the group named 口语评测 and % for
                // all others.
                int category = getCategoryNumber(position);
                if(dataList.get(category).getModelName().equals("口语评测")){
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setSymbol("分");
                }else {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setSymbol("%");
                }
                // Uses the same truncated percentage as num above.
                holder.getCircleProgressBar(R.id.topic_correct_progress).setProgress(BigDecimal.valueOf(topicBean.getCorrectRate()).movePointRight(2).intValue());
                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // getCategoryPosition counts the title as index 0, so subtracting 1
                            // gives the topic's index within its group. With groups of 4 and 3
                            // rows, position 5 yields group 1 and topic 0.
                            listener.onTopicClick(getCategoryNumber(position), getCategoryPosition(position) - 1);
                        }
                    }
                });

                break;
            case Type_Title:

                // Only the very first title hides its top separator. Later titles show it,
                // dividing them from the previous group's cells.
                if (position == 0) {
                    holder.getView(R.id.top_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
                }

                TopicModelBean modelBean = (TopicModelBean) getItem(position);
                SpannableStringBuilder str = new SpannableStringBuilder(modelBean.getModelName());
                if(modelBean.getModelName().equals("口语评测")){
                    str.append(" (每题平均得分)");
                }else {
                    str.append(" (每题平均正确率)");
                }
                // The span starts one past the name's length, skipping the space, so shrinking
                // starts at "(". The appended suffix always makes the text longer than that index.
                str.setSpan((new RelativeSizeSpan(0.8f)),modelBean.getModelName().length() + 1,str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.title_name).setText(str);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The total is the sum of every group's count, titles included. A null list gives 0.
        int count = 0;
        if (dataList != null) {
            for (TopicModelBean modelBean : dataList) {
                count += modelBean.getItemCount();
            }
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {

        // Finds the group containing position by subtracting group sizes and passes the offset to
        // that group's getItem. Title rows are cast to TopicModelBean and other rows to TopicBean,
        // so each group must return those types at offset 0 and after. Returns null when no group
        // contains the position.
        if (dataList == null || position < 0 || position > getItemCount()) {
            return null;
        }
        int category = 0;
        for (TopicModelBean modelBean : dataList) {
            int categoryItemCount = modelBean.getItemCount();
            int pos = position - category;
            if (pos < categoryItemCount) {//确定点击的是第几组中的第几项
                return modelBean.getItem(pos);
            }
            category += categoryItemCount;
        }
        return null;
    }

    /**
     * Returns the position relative to the start of its group, where 0 is the title. It also
     * returns 0 when no group contains the position.
     */
    public int getCategoryPosition(int position) {

        if (dataList == null || position < 0 || position > getItemCount()) {
            return 0;
        }
        int category = 0;
        for (TopicModelBean modelBean : dataList) {
            int categoryItemCount = modelBean.getItemCount();
            int pos = position - category;
            if (pos < categoryItemCount) {//确定点击的是第几组中的第几项
                return pos;
            }
            category += categoryItemCount;
        }
        return 0;
    }

    /**
     * Counts the groups passed before the one containing position. With groups of 4 and 3 rows,
     * positions 0 to 3 give 0 and positions 4 to 6 give 1.
     */
    public int getCategoryNumber(int position) {

        if (dataList == null || position < 0 || position > getItemCount()) {
            return 0;
        }
        int category = 0;
        int itemCount = 0;
        for (TopicModelBean modelBean : dataList) {
            int categoryItemCount = modelBean.getItemCount();
            int pos = position - itemCount;
            if (pos < categoryItemCount) {//确定点击的是第几组中的第几项
                break;
            }
            itemCount += categoryItemCount;
            category++;
        }
        return category;
    }


    @Override
    public int getItemViewType(int position) {

        if (dataList == null || position < 0 || position > getItemCount()) {
            return Type_Number;
        }
        // A position is a title when it equals the running start of some group. With groups of 4
        // and 3 rows, positions 0 and 4 are titles.
        int itemCount = 0;
        for (TopicModelBean modelBean : dataList) {
            int categoryItemCount = modelBean.getItemCount();
            int pos = position - itemCount;
            if (pos == 0) {
                return Type_Title;
            }
            itemCount += categoryItemCount;
        }
        return Type_Number;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView must already use a GridLayoutManager, or the cast fails. Titles take 5
        // spans, so they fill a row when the grid has 5 columns, and topic cells take 1.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == Type_Title) {
                    return 5;
                } else {
                    return 1;
                }

            }
        });
    }

    /**
     * category is the group index in the list given to setData, and position is the topic index
     * inside that group, not counting the title.
     */
    public interface TaskStatisticListener {

        void onTopicClick(int category, int position);
    }
}
