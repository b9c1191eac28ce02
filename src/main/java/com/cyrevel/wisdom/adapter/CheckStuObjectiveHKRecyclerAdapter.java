/*
 * Shows one student's answers as a grid, grouped by question model. The list of TopicModelBeans is
 * flattened so that each model fills getItemCount() consecutive positions. Each model's first
 * position is a header showing its average, and the rest are topics fetched with a local offset. A
 * topic row is drawn as an oral-evaluation score ring when its item type is one of seven oral
 * types; otherwise it shows a right/wrong mark. Tapping a topic reports its model index and its
 * zero-based index within that model through the listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class CheckStuObjectiveHKRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TopicModelBean> dataList = new ArrayList<>();
    private CheckStuObjectiveStateAdapterListener listener;

    /**
     * The values 0, 1 and 3 are the only types returned for valid positions, and -1 is returned
     * for a null list or a bad position.
     */
    private final int Type_Objective = 0;
    private final int Type_Evaluation = 1;
    private final int Type_Title = 3;

    public CheckStuObjectiveHKRecyclerAdapter(Context context, CheckStuObjectiveStateAdapterListener listener) {
        this.context = context;
        this.listener = listener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setData(List<TopicModelBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case Type_Objective://客观题
                itemView = inflater.inflate(R.layout.adapter_topic_right_or_wrong_grid_item, parent, false);
                break;
            case Type_Evaluation://口语
                itemView = inflater.inflate(R.layout.adapter_task_statistic_grid_item, parent, false);
                break;
            case Type_Title://标题
                itemView = inflater.inflate(R.layout.adapter_cm_title_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case Type_Objective://客观题
                final TopicBean objectiveBean = (TopicBean) getItem(position);
                // A pid of -1 shows the topic's position alone. Any other pid shows the position
                // and sub-position joined by a dot, for example "3.2".
                if (objectiveBean.getPid() == -1) {
                    holder.getTextView(R.id.topic_number).setText("" + objectiveBean.getTopicPos());
                } else {
                    holder.getTextView(R.id.topic_number).setText(objectiveBean.getTopicPos() + "." + objectiveBean.getSubPos());
                }

                // A correct rate of exactly 0 shows the wrong mark and exactly 1 shows the right
                // mark. Any other value, such as 0.5, shows the half-right mark.
                if (objectiveBean.getStudentAnswer().getCorrectRate() == 0) {
                    holder.getImageView(R.id.topic_right_or_wrong).setImageResource(R.drawable.topic_wrong_sign);
                } else if (objectiveBean.getStudentAnswer().getCorrectRate() == 1) {
                    holder.getImageView(R.id.topic_right_or_wrong).setImageResource(R.drawable.topic_right_sign);
                } else {
                    holder.getImageView(R.id.topic_right_or_wrong).setImageResource(R.drawable.topic_half_right_sign);
                }

                holder.getImageView(R.id.topic_right_or_wrong).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // getCategoryPosition counts the header as local offset 0, so the
                            // first topic of a model is at 1. Subtracting 1 makes the topic index
                            // zero-based.
                            listener.onStudentTopicClick(getCategoryNumber(position), getCategoryPosition(position) - 1);
                        }
                    }
                });
                break;
            case Type_Evaluation://口语
                final TopicBean evaluationBean = (TopicBean) getItem(position);
                // The label is the local offset, so topics in each model are numbered from 1.
                holder.getTextView(R.id.topic_number).setText("" + getCategoryPosition(position));

                int score = evaluationBean.getEvalScore();
                // Negative scores are clamped to 0, so only scores above 100 reach the grey
                // branch. The bands are 0–59, 60–99, exactly 100, and above 100.
                if (score < 0) {
                    score = 0;
                }
                if (score < 60 && score >= 0) {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#F95924"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#FD7E4A"));
                } else if (score <= 99 && score >= 60) {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#6BD52A"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#6BD52A"));
                } else if (score == 100) {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#44ACF0"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#44ACF0"));
                } else {
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setRingProgressColor(Color.parseColor("#D4D4D4"));
                    holder.getCircleProgressBar(R.id.topic_correct_progress).setTextColor(Color.parseColor("#B1B1B1"));
                }

                holder.getCircleProgressBar(R.id.topic_correct_progress).setSymbol("分");
                holder.getCircleProgressBar(R.id.topic_correct_progress).setProgress(score);

                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onStudentTopicClick(getCategoryNumber(position), getCategoryPosition(position) - 1);
                        }
                    }
                });
                break;
            case Type_Title:
                TopicModelBean categoryBean = (TopicModelBean) getItem(position);

                // Turns the fractional rate into a whole number by shifting two decimal places and
                // truncating. For example, 0.876 becomes 87.
                int score2 = BigDecimal.valueOf(categoryBean.getCorrectRate()).movePointRight(2).intValue();

                SpannableStringBuilder titleBuilder = new SpannableStringBuilder(categoryBean.getModelName());
                // An exact match on this model name switches the suffix from an average correct
                // rate with a percent sign to an average score with a score unit.
                if (categoryBean.getModelName().equals("口语评测")) {
                    titleBuilder.append(" (平均得分:" + score2 + "分)");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F87860"));
                    // The colour runs from length-2-digits to length-1, which covers the digits
                    // and the unit but not the closing bracket. For example, with score2 = 87 it
                    // covers the three characters before ")".
                    titleBuilder.setSpan(colorSpan, titleBuilder.length() - 2 - ("" + score2).length(), titleBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    titleBuilder.append(" (平均正确率:" + score2 + "%)");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F87860"));
                    titleBuilder.setSpan(colorSpan, titleBuilder.length() - 2 - ("" + score2).length(), titleBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Shrinks everything from character index 5 to the end to 0.8 size. The index is
                // fixed and does not depend on the model name.
                titleBuilder.setSpan(new RelativeSizeSpan((float) 0.8), 5, titleBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.getTextView(R.id.title_name).setText(titleBuilder);
                break;
        }
    }

    /**
     * Returns the integer average of the topics' evaluation scores, which truncates; for example,
     * scores 70, 85 and 90 give 245 / 3 = 81. A null or empty list gives 0. Negative scores are
     * summed as they are, without the clamp used when binding.
     */
    public int getEvalAverageScore(TopicModelBean categoryBean) {
        int score = 0;
        List<TopicBean> itemList = categoryBean.getItemlist();
        if (itemList == null || categoryBean.getItemlist().size() == 0) {
            return score;
        }
        for (TopicBean evaluationBean : categoryBean.getItemlist()) {
            score = score + evaluationBean.getEvalScore();
        }
        return score / categoryBean.getItemlist().size();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (dataList != null) {
            for (TopicModelBean classNumberCatalogBean : dataList) {
                count = count + classNumberCatalogBean.getItemCount();
            }
        }
        return count;
    }

    /**
     * Resolves a flat position the same way as the member adapter. For example, with model sizes 4
     * and 6, position 5 is local offset 1 of the second model.
     */
    public Object getItem(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return null;
        }
        int count = 0;
        for (TopicModelBean classNumberCatalogBean : dataList) {
            int dataCount = classNumberCatalogBean.getItemCount();
            int number = position - count;
            if (number < dataCount) {
                return classNumberCatalogBean.getItem(number);
            }
            count = count + dataCount;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return -1;
        }
        int count = 0;
        for (TopicModelBean classNumberCatalogBean : dataList) {
            int dataCount = classNumberCatalogBean.getItemCount();
            int number = position - count;
            if (number == 0) {
                return Type_Title;
            }
            count = count + dataCount;
        }
        // This is reached only for positions that are not at a model's start offset.
        TopicBean evaluationBean = (TopicBean) getItem(position);
        if ("oralAnswer".equals(evaluationBean.getItemType())
                || "oralExpression".equals(evaluationBean.getItemType())
                || "oralReadSing".equals(evaluationBean.getItemType())
                || "oralSection".equals(evaluationBean.getItemType())
                || "oralWord".equals(evaluationBean.getItemType())
                || "oralChinese".equals(evaluationBean.getItemType())
                || "oralSentence".equals(evaluationBean.getItemType())) {//口语类
            return Type_Evaluation;
        }
        return Type_Objective;
    }

    /**
     * Counts the models skipped before the one containing the position. With sizes 4 and 6,
     * position 5 returns 1. A null list or a negative position returns 0, and if the loop runs
     * through every model the result is the number of models.
     */
    public int getCategoryNumber(int position) {
        int categoryNumber = 0;
        if (dataList == null || position < 0 || position > getItemCount()) {
            return categoryNumber;
        }
        int count = 0;
        for (TopicModelBean classNumberCatalogBean : dataList) {
            int dataCount = classNumberCatalogBean.getItemCount();
            int number = position - count;
            if (number < dataCount) {
                return categoryNumber;
            }
            count = count + dataCount;
            categoryNumber++;
        }
        return categoryNumber;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final GridLayoutManager gridManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        // Requires a GridLayoutManager to be set on the RecyclerView before this adapter is
        // attached. Headers take 5 spans and topic cells take 1.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                if (viewType == Type_Title) {//header占全屏
                    return 5;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Returns the offset inside the containing model, where 0 is the header. With sizes 4 and 6,
     * position 5 returns 1. Invalid input, or a position past every model, returns 0.
     */
    public int getCategoryPosition(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return 0;
        }
        int count = 0;
        int numberNumber = 0;
        for (TopicModelBean classNumberCatalogBean : dataList) {
            int dataCount = classNumberCatalogBean.getItemCount();
            numberNumber = position - count;
            if (numberNumber < dataCount) {
                return numberNumber;
            }
            count = count + dataCount;
        }
        return 0;
    }

    public interface CheckStuObjectiveStateAdapterListener {
        /**
         * Both arguments are zero-based: the model's index in the data list and the topic's index
         * within that model, not counting the header.
         */
        void onStudentTopicClick(int categoryNumber, int topicNumber);
    }
}
