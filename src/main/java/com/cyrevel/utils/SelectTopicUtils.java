/*
 * Merges topics a teacher picks into a per-type list of selected models, then recounts how many
 * topics each catalog has selected. chooseTopic merges first, recounts against topicContentsList
 * second, and only then refreshes the adapter and reports the total, so both come from the merged
 * state. Topics match by identity or by exerciseId through contains.
 */
package com.cyrevel.utils;

import android.text.TextUtils;

import com.cyrevel.wisdom.adapter.TeacherChooseTopicListRecyclerAdapter;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicUtils {

    /**
     * Receives the total number of topics across all selected models.
     */
    public interface OnSelectListener {
        void onSelect(int selectNum);
    }

    /**
     * Adds the topics chosen in one model to the selection, under the selected model of the same
     * type (a new one when there is none; topics already there by exerciseId are not added twice),
     * then refreshes each catalog's selected count and the list, and reports the total number of
     * selected topics. A null model or list only refreshes and reports.
     */
    public static void chooseTopic(TeacherChooseTopicListRecyclerAdapter adapter, List<TopicModelBean> selectedModels,
                                   TopicModelBean model, List<TopicBean> selectedList,
                                   List<TopicModelBean> topicContentsList, OnSelectListener listener) {
        if (selectedModels != null && model != null && selectedList != null && selectedList.size() != 0) {
            TopicModelBean target = null;
            // Models match by type alone, so a second model of the same type shares the first
            // one's topic list.
            for (TopicModelBean bean : selectedModels) {
                if (TextUtils.equals(bean.getModelType(), model.getModelType())) {
                    target = bean;
                    break;
                }
            }
            if (target == null) {
                target = new TopicModelBean();
                target.setId(model.getId());
                target.setModelType(model.getModelType());
                target.setModelName(model.getModelName());
                target.setCatalogId(model.getCatalogId());
                selectedModels.add(target);
            }
            if (target.getItemlist() == null) {
                target.setItemlist(new ArrayList<TopicBean>());
            }
            for (TopicBean topic : selectedList) {
                // Topics already present by identity or exerciseId are skipped, so picking the
                // same topic twice leaves the count unchanged.
                if (!contains(target.getItemlist(), topic)) {
                    target.getItemlist().add(topic);
                }
            }
        }

        // The total counts every topic in every selected model, whether or not it still appears in
        // topicContentsList.
        int total = 0;
        if (selectedModels != null) {
            for (TopicModelBean bean : selectedModels) {
                total += bean.getItemlist() == null ? 0 : bean.getItemlist().size();
            }
            if (topicContentsList != null) {
                for (TopicModelBean contents : topicContentsList) {
                    // Example: a catalog listing topics A, B and C, with a selected model of the
                    // same type holding A and C, gets selectNum 2.
                    int selectNum = 0;
                    if (contents.getItemlist() != null) {
                        for (TopicModelBean bean : selectedModels) {
                            if (TextUtils.equals(bean.getModelType(), contents.getModelType()) && bean.getItemlist() != null) {
                                for (TopicBean topic : contents.getItemlist()) {
                                    if (contains(bean.getItemlist(), topic)) {
                                        selectNum++;
                                    }
                                }
                            }
                        }
                    }
                    // Catalogs with no item list, or with no matching selected model, are reset to
                    // 0 rather than keeping an old count.
                    contents.setSelectedNumber(selectNum);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onSelect(total);
        }
    }

    /**
     * Linear scan; a topic with a null exerciseId matches another null exerciseId, since
     * TextUtils.equals treats two nulls as equal.
     */
    private static boolean contains(List<TopicBean> list, TopicBean topic) {
        for (TopicBean bean : list) {
            if (bean == topic || TextUtils.equals(bean.getExerciseId(), topic.getExerciseId())) {
                return true;
            }
        }
        return false;
    }
}
