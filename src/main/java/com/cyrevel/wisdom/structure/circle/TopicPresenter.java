/*
 * Connects a TopicView to TopicModel: querySelfTopic asks the model for a page belonging to the
 * user set through setUserId, and the model's success result is passed straight to the view's
 * onGetTopicData. Call setUserId first, because mUserId otherwise stays 0 and that value is sent
 * as the user id.
 */
package com.cyrevel.wisdom.structure.circle;

import android.content.Context;
import android.view.View;

import com.lornevik.http.response.BasePageListBean;
import com.cyrevel.wisdom.adapter.StudentClassDynamicReplyListAdapter;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;

import java.util.List;

public class TopicPresenter implements StudentClassDynamicReplyListAdapter.ReplyItemListener {

    private final TopicView topicView;
    private Context context;
    private TopicModel topicModel;
    private LoadingDialog mLoadingDialog;
    private int mUserId;
    private int mCurrentPage;

    /**
     * The view also serves as the Context, so a TopicView that is not a Context makes this cast
     * throw ClassCastException.
     */
    public TopicPresenter(TopicView topicView) {
        this.context = (Context) topicView;
        this.topicView = topicView;
        topicModel = new TopicModel(context, this);

    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void querySelfTopic(int page) {
        topicModel.query(page, mUserId);
    }

    /**
     * Runs from the model's network callback and passes the page object on to the view as
     * received.
     */
    public void onGetTopicData(BasePageListBean<EventReplyBean> pageData) {
        topicView.onGetTopicData(pageData);
    }

    public void onGetTopicDataError() {

    }

    @Override
    public void onDeleteReply(EventReplyBean replyBean) {

    }

    @Override
    public void onDeleteComment(EventReplyBean replyBean, EventCommentBean commentBean) {

    }

    @Override
    public void onCommentPerson(EventReplyBean replyBean, EventCommentBean commentBean) {

    }

    @Override
    public void onCommentReply(EventReplyBean replyBean) {

    }

    @Override
    public void onPriseReply(EventReplyBean replyBean) {

    }

    @Override
    public void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> attachBeanList) {

    }

    @Override
    public void onClickProduct(EventReplyBean eventReplyBean) {

    }
}
