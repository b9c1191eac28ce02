/*
 * Receives a whole page of replies at once, as a BasePageListBean.
 */
package com.cyrevel.wisdom.structure.circle;

import com.cyrevel.wisdom.bean.EventReplyBean;
import com.lornevik.http.response.BasePageListBean;

/**
 * TopicPresenter回传话题数据的界面，实现者须是Context（如Activity）
 */
public interface TopicView {
    void onGetTopicData(BasePageListBean<EventReplyBean> pageData);
}
