/*
 * Loads one page of a user's topics for TopicPresenter and reports the outcome from the network
 * callback. The parsed page goes to onGetTopicData, and a failure goes to onGetTopicDataError
 * without its code or message.
 */
package com.cyrevel.wisdom.structure.circle;

import android.content.Context;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BasePageListBean;
import com.lornevik.http.response.BasePageListResponse;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.EventReplyBean;

public class TopicModel {


    private final TopicPresenter topicPresenter;

    public TopicModel(Context context, TopicPresenter topicPresenter) {
        this.topicPresenter = topicPresenter;
    }

    public void query(int page, int userId) {
        // The arguments are the application's current user id, the user whose topics are listed,
        // the page number, and a fixed page size of 10.
        RetrofitRequest.getInstance().getNormalRetrofit().getSelfTopic(WisDomApplication.getInstance().getUserModule().getUserId(), userId, page, 10).enqueue(new BaseCallback<BasePageListResponse<BasePageListBean<EventReplyBean>>>() {
            @Override
            public void onSuccess(BasePageListResponse<BasePageListBean<EventReplyBean>> basePageListResponse) {
                BasePageListBean<EventReplyBean> pageData = basePageListResponse.getData();
                topicPresenter.onGetTopicData(pageData);
            }

            @Override
            public void onFailed(int i, String s) {
                topicPresenter.onGetTopicDataError();
            }
        });
    }
}
