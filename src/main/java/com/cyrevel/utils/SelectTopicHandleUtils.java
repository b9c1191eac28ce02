/*
 * Checks manually ticked topics against a 100-topic limit and, if they fit, removes matching
 * topics from the existing model lists before handing the ticked ones to the post-homework
 * listener. Only checked topics count as new picks, while any topic in the selection list, checked
 * or not, counts as an overlap and is removed from the existing lists.
 */
package com.cyrevel.utils;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.teacher.homework.fragment.PostHomeworkFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicHandleUtils {

    public static boolean onSelect(List<TopicBean> selectTopicList, List<TopicModelBean> topicModelBeans, TopicModelBean topicModelBean, PostHomeworkFragment.PostHomeworkListener chooseCatalogTopicListener) {
        // Returns false and shows the remaining quota when checked count plus existing topics
        // minus overlaps passes 100; 12 checked, 95 existing and 5 shared give 102, and the toast
        // offers 100 - 95 + 5 = 10. selectTopicList must not be null, and with a null listener
        // nothing changes yet true is still returned.
        List<TopicBean> newList = getCurrentSelectedList(selectTopicList);

        int selectAllNum = 0;
        int total = 0;
        if (topicModelBeans != null) {
            for (int modelIndex = 0; modelIndex < topicModelBeans.size(); modelIndex++) {
                TopicModelBean modelBean = topicModelBeans.get(modelIndex);
                List<TopicBean> topicBeanList = modelBean.getItemlist();
                if (topicBeanList != null) {
                    for (int topicIndex = 0; topicIndex < topicBeanList.size(); topicIndex++) {
                        TopicBean topicBean = topicBeanList.get(topicIndex);
                        total++;
                        for (int i = 0; i < selectTopicList.size(); i++) {
                            TopicBean oldTopicBean = selectTopicList.get(i);
                            if (oldTopicBean != null && TextUtils.equals(oldTopicBean.getExerciseId(), topicBean.getExerciseId())) {
                                selectAllNum++;
                            }
                        }
                    }
                }
            }
        }

        if (newList.size() + total - selectAllNum > 100) {
            ToastUtils.show("最多选择100道,还可选择" + (100 - total + selectAllNum));
            return false;
        }
        if (chooseCatalogTopicListener != null) {
            if (topicModelBeans != null) {
                for (int modelIndex = 0; modelIndex < topicModelBeans.size(); modelIndex++) {
                    TopicModelBean modelBean = topicModelBeans.get(modelIndex);
                    List<TopicBean> topicBeanList = modelBean.getItemlist();
                    if (topicBeanList != null) {
                        for (int topicIndex = 0; topicIndex < topicBeanList.size(); topicIndex++) {
                            TopicBean topicBean = topicBeanList.get(topicIndex);
                            for (int i = 0; i < selectTopicList.size(); i++) {
                                TopicBean oldTopicBean = selectTopicList.get(i);
                                if (oldTopicBean != null && TextUtils.equals(oldTopicBean.getExerciseId(), topicBean.getExerciseId())) {
                                    // Stepping the index back keeps the loop on the topic that
                                    // slid into this slot; break ends the inner search after the
                                    // first match.
                                    topicBeanList.remove(topicBean);
                                    topicIndex--;
                                    break;
                                }
                            }
                        }
                    }

                    // Models emptied by the pruning are removed, and the outer index steps back
                    // the same way.
                    if (topicBeanList != null && topicBeanList.size() == 0) {
                        topicModelBeans.remove(modelBean);
                        modelIndex--;
                    }
                }
            }

            // A fresh list of checked topics is built for the listener, separate from the one used
            // in the limit check.
            chooseCatalogTopicListener.onChooseCatalogGetSelectedTopicList(topicModelBean, getCurrentSelectedList(selectTopicList));
        }
        return true;
    }

    //筛选出已勾选的题目
    public static List<TopicBean> getCurrentSelectedList(List<TopicBean> selectTopicList) {
        // Keeps the input order; every element must be non-null because isChecked is called on
        // each.
        List<TopicBean> newList = new ArrayList<>();
        for (TopicBean topicBean : selectTopicList) {
            if (topicBean.isChecked()) {
                newList.add(topicBean);
            }
        }
        return newList;
    }
}
