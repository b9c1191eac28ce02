/*
 * Shows a paged ranking for one event, switching between the "praise" and "reply" types with a
 * radio group and loading pages through Retrofit into a CircleRankAdapter. Start, pull-to-refresh
 * and a type switch all reset mCurrentPage to 0 and request page 1, while load-more requests the
 * page after the last one loaded. Each request replaces responseCall, and its callbacks return
 * early once a newer request exists, so only the latest response touches the list. The first row
 * of page 1 is also drawn into the mCVFirst card through the adapter's showItemData, while the
 * full page, that row included, fills the list.
 */
package com.cyrevel.wisdom.structure.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BasePageListBean;
import com.lornevik.http.response.BasePageListResponse;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.base.listener.OnItemClickListener;
import com.cyrevel.wisdom.structure.dialog.Loading2Dialog;

import java.util.ArrayList;

import retrofit2.Call;

public class CircleRankingActivity extends BaseActivity implements OnRefreshLoadMoreListener,
        RadioGroup.OnCheckedChangeListener, OnItemClickListener {
    @BindView(R.id.tv_action_bar_title)
    TextView mTVTitle;
    @BindView(R.id.cv_first)
    CardView mCVFirst;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    RecycleEmptyView mEmptyView;
    @BindView(R.id.fresh_layout)
    SmartRefreshLayout mFreshLayout;

    /**
     * Read from the "event_id" extra; null if the starter left it out, and passed as is to every
     * query.
     */
    private String mEventId;
    /**
     * Number of non-empty pages received since the last reset; the next request is always for
     * mCurrentPage + 1.
     */
    private int mCurrentPage;
    private CircleRankAdapter mAdapter;
    private Loading2Dialog loading2Dialog;
    /**
     * Only seeds the adapter's type; after that the adapter holds the current type and mType is
     * not updated.
     */
    private String mType;

    /**
     * Puts the event id under the key that getExtra reads.
     */
    public static void jumpActivity(Context context, String eventId) {
        Intent intent = new Intent(context, CircleRankingActivity.class);
        intent.putExtra("event_id", eventId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circke_rank);
        // Binding must come first, since initView and initData use the bound fields; getExtra runs
        // before initData so the first query has the event id.
        ButterKnife.bind(this);
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        mType = "praise";
        Intent intent = getIntent();
        mEventId = intent.getStringExtra("event_id");
    }

    private void initData() {
        mCurrentPage = 0;
        // The adapter starts with an empty list that later pages are added to in place; it must
        // exist before query runs, because query reads the type from it.
        mAdapter = new CircleRankAdapter(this, new ArrayList<CircleRankBean>());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setType(mType);
        mRecyclerView.setAdapter(mAdapter);
        query(mCurrentPage + 1);
    }

    /**
     * Holds the most recent request: the callbacks compare against it to spot stale replies, and
     * onDestroy cancels it.
     */
    Call<BasePageListResponse<BasePageListBean<CircleRankBean>>> responseCall;

    private void query(int currentPage) {
        // The request carries the user id, event id, the adapter's current type, the page number
        // and 10 as the last argument.
        responseCall = RetrofitRequest.getInstance().getNormalRetrofit().getEventTopicTop(getUserModule().getUserId(), mEventId, mAdapter.getType(), currentPage, 10);
        // A final copy for the callbacks, since responseCall itself is reassigned by every later
        // query.
        final Call<BasePageListResponse<BasePageListBean<CircleRankBean>>> call = responseCall;
        responseCall.enqueue(new BaseCallback<BasePageListResponse<BasePageListBean<CircleRankBean>>>() {
            @Override
            public void onSuccess(BasePageListResponse<BasePageListBean<CircleRankBean>> response) {
                // A response to an earlier request, such as the type before a switch, is dropped.
                if (call != responseCall) return;
                if (loading2Dialog != null) {
                    loading2Dialog.dismiss();
                }
                // Both are ended because the same handler serves refresh and load-more.
                mFreshLayout.finishLoadMore();
                mFreshLayout.finishRefresh();
                if (response.getData() != null) {
                    ArrayList<CircleRankBean> list = response.getData().getList();
                    if (list != null && list.size() > 0) {
                        CircleRankBean data = list.get(0);
                        // The counter advances only when rows arrive, so after an empty page the
                        // next load-more asks for the same page again.
                        mCurrentPage++;
                        // Page 1 replaces the old rows and fills the header card with its first
                        // row, styled through position -1.
                        if (mCurrentPage == 1) {
                            mAdapter.getDataList().clear();
                            mCVFirst.setVisibility(View.VISIBLE);
                            mAdapter.showItemData(new CircleRankAdapter.ViewHolder(mCVFirst), -1, data, mAdapter.getType());
                        }

                        ArrayList<CircleRankBean> dataList = mAdapter.getDataList();
                        // Example: with 20 rows shown and 7 arriving on page 3, lastSize is 20 and
                        // rows 20 to 26 are announced as inserted, so only the new rows animate
                        // in.
                        int lastSize = dataList.size();
                        dataList.addAll(list);

                        // After a reset the whole list changed, so a range notice would not match
                        // it.
                        if (mCurrentPage == 1) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.notifyItemRangeInserted(lastSize, list.size());
                        }
                    }
                }
                // An empty first page, after start, refresh or a type switch, clears the rows and
                // the header card of the earlier list.
                if (mCurrentPage == 0) {
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                    mCVFirst.setVisibility(View.GONE);
                }
                // The empty view is set to its RecycleSpace state whatever the result.
                mEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleSpace);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (call != responseCall) return;
                if (loading2Dialog != null) {
                    loading2Dialog.dismiss();
                }
                mFreshLayout.finishLoadMore();
                mFreshLayout.finishRefresh();
                // If nothing has loaded yet, state 1 is shown and the rows and header card of the
                // earlier list are cleared. After that, only code -2 ends load-more, and other
                // failures keep the current rows.
                if (mCurrentPage == 0) {
                    mEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                    mAdapter.getDataList().clear();
                    mAdapter.notifyDataSetChanged();
                    mCVFirst.setVisibility(View.GONE);
                } else if (code == -2) {
                    mFreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, Object t, int position) {

    }

    private void initView() {
        mFreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mFreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mTVTitle.setText(R.string.circle_ranking);
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFreshLayout.setOnRefreshLoadMoreListener(this);
        initLoadingView();
    }

    private void initLoadingView() {
        // Until the first reply the header card stays hidden and the empty view is in its
        // RecycleSpace state.
        mEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleSpace);
        mCVFirst.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeActivity();
                break;
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity, like the back image, and the event is consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last loaded one; mCurrentPage only advances when that page
        // returns rows.
        query(mCurrentPage + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the query makes the reply take the page-1 path that replaces the rows.
        mCurrentPage = 0;
        query(mCurrentPage + 1);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The loading dialog is created on the first switch and reused; the callbacks dismiss it,
        // skipping that step while it is still null.
        if (loading2Dialog == null) {
            loading2Dialog = new Loading2Dialog(this);
        }
        loading2Dialog.show();

        // Only the button with id tv_rank_1 selects "praise"; any other checked id selects
        // "reply".
        if (id == R.id.tv_rank_1) {
            mAdapter.setType("praise");
        } else {
            mAdapter.setType("reply");
        }
        mCurrentPage = 0;
        // Old rows stay visible until this reply arrives; a late reply for the previous type is
        // then dropped by the stale check.
        query(mCurrentPage + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest call is cancelled; earlier ones return early as stale if they still
        // complete.
        if (responseCall != null) {
            responseCall.cancel();
        }
    }
}
