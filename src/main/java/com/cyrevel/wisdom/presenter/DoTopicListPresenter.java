/*
 * Holds the topic group and its homework in static fields, set before the homework screen opens
 * and read there. Values stay until overwritten and are lost if the process dies.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicModelBean;

/**
 * 打开做题界面(DoHomeWorkActivity)前暂存要做的题目组和所属作业，题目数据太大不经过Intent传递
 */
public class DoTopicListPresenter {

    /**
     * Static fields are shared by every caller; a later set replaces what an earlier one stored.
     */
    private static TopicModelBean topicModelBean;
    private static HomeworkTaskInfoBean taskInfoBean;

    public static TopicModelBean getTopicModelBean() {
        return topicModelBean;
    }

    public static void setTopicModelBean(TopicModelBean topicModelBean) {
        DoTopicListPresenter.topicModelBean = topicModelBean;
    }

    public static HomeworkTaskInfoBean getTaskInfoBean() {
        return taskInfoBean;
    }

    public static void setTaskInfoBean(HomeworkTaskInfoBean taskInfoBean) {
        DoTopicListPresenter.taskInfoBean = taskInfoBean;
    }
}
