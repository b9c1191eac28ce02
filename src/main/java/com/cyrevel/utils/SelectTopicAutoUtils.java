/*
 * Randomly picks a requested number of topics from the topic lists held by an adapter and reports
 * them grouped by topic model. It first counts the topics in the passed list, subtracts those
 * whose exercise id also appears in the adapter, and refuses the request if that count plus the
 * requested number exceeds 100. It then prunes those shared topics from the passed list, draws
 * topics without repetition from the adapter's data, and calls the listener once per adapter model
 * that has topics, followed by one final call with nulls.
 */
package com.cyrevel.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.adapter.TeacherChooseTopicListRecyclerAdapter;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SelectTopicAutoUtils {
    /**
     * num must parse as an int; an empty num skips all work, and a parse failure or any other
     * exception is printed and swallowed, leaving only the closing onSelect(null, null).
     * topicModelBeans and its inner lists are changed in place, while the adapter data is only
     * read.
     */
    public static void onSelect(String num, ArrayList<TopicModelBean> topicModelBeans, TeacherChooseTopicListRecyclerAdapter mTopicListAdapter, TextView textView, OnSelectListener onSelectListener) {
        int total = 0;
        if (TextUtils.isEmpty(num)) {

        } else {
            int selectAllNum = 0;
            try {
                for (int modelIndex = 0; modelIndex < topicModelBeans.size(); modelIndex++) {
                    TopicModelBean modelBean = topicModelBeans.get(modelIndex);
                    List<TopicBean> topicBeanList = modelBean.getItemlist();
                    for (int topicIndex = 0; topicIndex < topicBeanList.size(); topicIndex++) {
                        TopicBean topicBean = topicBeanList.get(topicIndex);
                        // selectAllNum counts every id match across the adapter data, so a topic
                        // appearing twice there counts twice.
                        total++;
                        List<TopicModelBean> modelBeanList = mTopicListAdapter.getData();
                        if (modelBeanList != null) {
                            for (int modelIndex2 = 0; modelIndex2 < modelBeanList.size(); modelIndex2++) {
                                TopicModelBean modelBean2 = modelBeanList.get(modelIndex2);
                                List<TopicBean> topicBeanList2 = modelBean2.getItemlist();
                                if (topicBeanList2 != null) {
                                    for (int topicIndex2 = 0; topicIndex2 < topicBeanList2.size(); topicIndex2++) {
                                        TopicBean topicBean2 = topicBeanList2.get(topicIndex2);
                                        if (topicBean2 != null && TextUtils.equals(topicBean2.getExerciseId(), topicBean.getExerciseId())) {
                                            selectAllNum++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                int selectNum = Integer.parseInt(num);

                // Example: 30 topics in the passed list, 10 of them also in the adapter, and num
                // 85 give 30 + 85 - 10 = 105, so the toast offers 100 - 30 + 10 = 80 and the
                // listener gets only (null, null).
                if (total + selectNum - selectAllNum > 100) {
                    ToastUtils.show("最多选择100道,还可选择" + (100 - total + selectAllNum));
                    onSelectListener.onSelect(null, null);
                    return;
                }

                // The label shows the requested count even when fewer topics end up drawn.
                textView.setText(num + "题");
                List<TopicModelBean> oldList = mTopicListAdapter.getData();
                for (int modelIndex = 0; modelIndex < topicModelBeans.size(); modelIndex++) {
                    TopicModelBean modelBean = topicModelBeans.get(modelIndex);
                    List<TopicBean> topicBeanList = modelBean.getItemlist();
                    topicLoop:
                    for (int topicIndex = 0; topicIndex < topicBeanList.size(); topicIndex++) {
                        TopicBean topicBean = topicBeanList.get(topicIndex);
                        if (oldList != null) {
                            for (int modelIndex2 = 0; modelIndex2 < oldList.size(); modelIndex2++) {
                                TopicModelBean modelBean2 = oldList.get(modelIndex2);
                                List<TopicBean> topicBeanList2 = modelBean2.getItemlist();
                                if (topicBeanList2 != null) {
                                    for (int topicIndex2 = 0; topicIndex2 < topicBeanList2.size(); topicIndex2++) {
                                        TopicBean topicBean2 = topicBeanList2.get(topicIndex2);
                                        if (topicBean2 != null && TextUtils.equals(topicBean2.getExerciseId(), topicBean.getExerciseId())) {
                                            // After the removal the index steps back so the topic
                                            // that shifted into this slot is not skipped; the
                                            // labeled continue stops searching once one match is
                                            // found.
                                            topicBeanList.remove(topicBean);
                                            topicIndex--;
                                            continue topicLoop;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Models left empty by the pruning are dropped, with the same index step-back.
                    if (topicBeanList.size() == 0) {
                        topicModelBeans.remove(modelBean);
                        modelIndex--;
                    }
                }

                //自动选择
                Map<TopicModelBean, List<TopicBean>> map = new HashMap<>();
                // Each adapter model with at least one topic gets a map entry, so it is reported
                // even if no drawn topic lands in it; HashMap gives those calls no fixed order.
                if (oldList != null && oldList.size() > 0) {
                    List<TopicBean> beanList = new ArrayList<>();
                    for (int i = 0; i < oldList.size(); i++) {
                        List<TopicBean> topicBeanList = oldList.get(i).getItemlist();
                        if (topicBeanList != null && topicBeanList.size() > 0) {
                            beanList.addAll(topicBeanList);
                            map.put(oldList.get(i), new ArrayList<TopicBean>());
                        }
                    }

                    // When more topics are requested than remain, the draw stops once the list
                    // is empty.
                    for (int i = 0; i < selectNum && !beanList.isEmpty(); i++) {
                        int size = beanList.size();
                        TopicBean topicBean;
                        if (size == 1) {
                            topicBean = beanList.get(0);
                        } else {
                            topicBean = beanList.get(new Random().nextInt(beanList.size()));
                        }
                        beanList.remove(topicBean);
                        // A drawn topic is added to every model whose list contains it by equals,
                        // so a topic shared by two models is reported under both.
                        for (int modelIndex = 0; modelIndex < oldList.size(); modelIndex++) {
                            List<TopicBean> list = oldList.get(modelIndex).getItemlist();
                            if (list != null && list.contains(topicBean)) {
                                List<TopicBean> nList = map.get(oldList.get(modelIndex));
                                if (nList != null) {
                                    nList.add(topicBean);
                                }
                            }
                        }
                    }
                    for (TopicModelBean modelBean : map.keySet()) {
                        onSelectListener.onSelect(modelBean, map.get(modelBean));
                    }
                } else {
                    ToastUtils.show("未查询到题库");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached after the per-model calls, after an empty num, or after a caught exception, so a
        // listener can treat (null, null) as the end of one selection.
        onSelectListener.onSelect(null, null);
    }

    private static int getSelectNum(ArrayList<TopicModelBean> topicModelBeans) {
        // Sums the item-list sizes over all models; a null list gives 0.
        if (topicModelBeans == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < topicModelBeans.size(); i++) {
            TopicModelBean topicModelBean = topicModelBeans.get(i);
            List<TopicBean> topicBeanList = topicModelBean.getItemlist();
            count += topicBeanList.size();
        }
        return count;
    }

    /**
     * Called once per model with its drawn topics and then once with two nulls to finish.
     */
    public interface OnSelectListener {
        void onSelect(TopicModelBean topicModelBean, List<TopicBean> beanList);
    }
}
