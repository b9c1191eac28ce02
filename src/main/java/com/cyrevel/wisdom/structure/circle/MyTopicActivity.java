/*
 * Shows a paged, pull-to-refresh list of topic replies for the user whose id and name arrive in
 * the launching Intent. onCreate binds views, reads the extras, sets up the list and title, then
 * asks the TopicPresenter for page 1, which answers through onGetTopicData or setNoData.
 * mCurrentPage holds the last page number the server reported and is reset to 0 before each fresh
 * load. Swiping down reloads from page 1, and the adapter's progress callback, nextPage, requests
 * the following page.
 */
package com.cyrevel.wisdom.structure.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.adapter.PullToLoadAdapter;
import com.lornevik.http.response.BasePageListBean;
import com.cyrevel.wisdom.adapter.ClassDynamicReply2Adapter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class MyTopicActivity extends AppCompatActivity implements TopicView, SwipeRefreshLayout.OnRefreshListener, PullToLoadAdapter.OnProgressListener, PullToLoadAdapter.OnCompleteListener {

    private ClassDynamicReply2Adapter mAdapter;
    /**
     * Page number from the last response; it is 0 until the first page of a load arrives, which
     * setNoData uses to tell an empty first load from a failed later page.
     */
    private int mCurrentPage;
    @BindView(R.id.img_empty)
    ImageView mIVEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_action_bar_title)
    TextView mTVTitle;
    private TopicPresenter mTopicPresenter;
    private int mUserId;
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);
        ButterKnife.bind(this);
        // Extras must be read before initView, which compares mUserId with the signed-in user to
        // choose the title.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        Intent intent = getIntent();
        // Defaults to 0 when no user_id extra was passed.
        mUserId = intent.getIntExtra("user_id", 0);
        mUserName = intent.getStringExtra("user_name");
    }

    private void initData() {
        mCurrentPage = 0;
        // The same presenter instance serves both the adapter and queryData, and queries the
        // topics of the user passed in.
        mAdapter = new ClassDynamicReply2Adapter(this, mTopicPresenter = new TopicPresenter(this));
        mTopicPresenter.setUserId(mUserId);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnCompleteListener(this);
        mAdapter.setOnProgressListener(this);
        // Asks for page 1, since mCurrentPage was just reset to 0.
        queryData(mCurrentPage + 1);
    }

    private void queryData(int pageIndex) {
        // Marks the list as loading before the request, so the adapter keeps that state until
        // showData or setNoData changes it.
        mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.LOADING);
        mTopicPresenter.querySelfTopic(pageIndex);
    }

    public void showData(ArrayList<EventReplyBean> eventReplyBeanList) {
        mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.READY);
        mIVEmpty.setVisibility(View.GONE);
        mSwipeLayout.setRefreshing(false);
        List<EventReplyBean> dataList = mAdapter.getEventReplyBeanList();
        // Page 1 replaces the old rows, so a refresh drops stale items; later pages are appended.
        if (mCurrentPage == 1) {
            dataList.clear();
        }
        dataList.addAll(eventReplyBeanList);
        mAdapter.setDataList(dataList);
    }

    public void setNoData() {
        mIVEmpty.setVisibility(View.GONE);
        // No page of this load has arrived yet: if rows from an earlier load remain, the list is
        // marked complete; otherwise the empty image is shown.
        if (mCurrentPage == 0) {
            if (mAdapter != null && mAdapter.getEventReplyBeanList() != null && mAdapter.getEventReplyBeanList().size() > 0) {
                mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.COMPLETE);
            } else {
                mIVEmpty.setVisibility(View.VISIBLE);
                mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.NONE);
            }
        } else {
            // A later page failed or came back empty, so the adapter is put in its error state.
            mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.ERROR);
        }
        mAdapter.notifyDataSetChanged();
        mSwipeLayout.setRefreshing(false);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeLayout.setOnRefreshListener(this);
        // The title is the own-topics string when the passed id is the signed-in user's; otherwise
        // it is the passed name with a suffix.
        if (WisDomApplication.getInstance().getUserModule().getUserId() == mUserId) {
            mTVTitle.setText(R.string.my_topic);
        } else {
            mTVTitle.setText(mUserName + "的帖子");
        }
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeActivity();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                // Returning true consumes the back key, so the default handling does not also run.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }


    @Override
    public void onRefresh() {
        mCurrentPage = 0;
        queryData(mCurrentPage + 1);
    }

    @Override
    public void nextPage() {
        // Requests the page after the last one received, e.g. page 3 after page 2 arrived.
        queryData(mCurrentPage + 1);
    }

    @Override
    public void tryAgain() {

    }

    @Override
    public void onGetTopicData(BasePageListBean<EventReplyBean> basePageListBean) {
        // Must be set before showData, which clears the list only when this is 1.
        mCurrentPage = basePageListBean.getPageNo();
        showData(basePageListBean.getRecords());
        mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.READY);
        if (mCurrentPage == 1) {
            mSwipeLayout.setRefreshing(false);
        }
        // When the server reports a next page equal to the current one, e.g. pageNo 4 and
        // nextPageNo 4, there are no more pages and loading stops.
        if (mCurrentPage == basePageListBean.getNextPageNo()) {
            mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.COMPLETE);
        }
    }

    @Override
    public void onComplete() {

    }
}
