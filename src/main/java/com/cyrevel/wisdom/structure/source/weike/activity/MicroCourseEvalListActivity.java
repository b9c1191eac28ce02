/*
 * Shows a paged list of comments for one resource and lets the user add a rating through
 * MicroCourseEvalDialog. Pages of ten come from getSourceCommentList. mCurrentPage follows the
 * page number the server returns; a pull to refresh or a successful commit restarts from page 1,
 * and load-more asks for the following page. The rating options are fetched once behind a loading
 * dialog and cached. They are then handed to a single reused dialog, whose success callback
 * triggers the reload.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.EvalOptionsResponseBean;
import com.cyrevel.wisdom.structure.source.weike.adapter.MicroCourseEvalAdapter;
import com.cyrevel.wisdom.structure.source.weike.bean.EvalBean;

public class MicroCourseEvalListActivity extends BaseActivity implements OnRefreshLoadMoreListener, MicroCourseEvalDialog.OnCommitSuccessListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.fresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private String mSourceName;
    private int mSourceId;
    private int mProductId;

    /**
     * Last page the server confirmed; it changes only on a successful response or when a reload
     * restarts at 1, so a failed load-more retries the same page number.
     */
    private int mCurrentPage = 1;
    /**
     * Resource type sent when fetching the rating options.
     */
    private String mSourceType = "microclass";
    private MicroCourseEvalAdapter mAdapter;

    private EvalOptionsResponseBean evalOptionsBean;
    private MicroCourseEvalDialog evalDialog;
    private LoadingDialog loadingDialog;

    /**
     * The extra keys here must match those read in getExtra; a missing int extra reads back as 0.
     */
    public static void openActivity(Context context, int productId, int sourceId, String sourceName) {
        Intent intent = new Intent(context, MicroCourseEvalListActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("source_id", sourceId);
        intent.putExtra("source_name", sourceName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_course_eval_list);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first so the bound views exist, and the extras must be read
        // before initView, which shows mSourceName as the title.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        mSourceId = getIntent().getIntExtra("source_id", 0);
        mProductId = getIntent().getIntExtra("product_id", 0);
        mSourceName = getIntent().getStringExtra("source_name");
    }

    private void initData() {
        query(mCurrentPage);
    }

    private void query(final int currentPage) {
        // Requests ten records per page for mSourceId.
        RetrofitRequest.getInstance().getNormalRetrofit().getSourceCommentList(mSourceId, currentPage, 10).enqueue(new BaseCallback<BasePageListResponse<BasePageListBean<EvalBean>>>() {
            @Override
            public void onSuccess(BasePageListResponse<BasePageListBean<EvalBean>> data) {
                BasePageListBean<EvalBean> responseData = data.getData();
                mCurrentPage = responseData.getPageNo();
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleSpace);
                // The first successful response creates the adapter with its records; later ones
                // append to the existing list.
                if (mAdapter == null) {
                    mAdapter = new MicroCourseEvalAdapter(MicroCourseEvalListActivity.this);
                    mAdapter.setDataList(responseData.getRecords());
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    // Page 1 after a refresh or commit replaces the list: removeAll with the list
                    // itself empties it before the new records are added.
                    if (mCurrentPage == 1) {
                        mRefreshLayout.finishRefresh();
                        mAdapter.getDataList().removeAll(mAdapter.getDataList());
                    }
                    mAdapter.getDataList().addAll(responseData.getRecords());
                    mAdapter.notifyDataSetChanged();
                }

                mRefreshLayout.finishRefresh();
                // The server reports the same next page as the current one when no further page
                // exists. For example, pageNo 3 with nextPageNo 3 shows no more data, while pageNo
                // 2 with nextPageNo 3 leaves load-more enabled.
                if (mCurrentPage == responseData.getNextPageNo()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only a failed first page swaps in the empty state; a failed later page keeps the
                // rows already shown.
                if (currentPage == 1) {
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                }
                // Both indicators are stopped so neither spinner keeps running after an error.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initView() {
        // Shows the loading state until the first response replaces it.
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

        TextView tvTitle = findViewById(R.id.tv_action_bar_title);
        tvTitle.setText(mSourceName);
    }

    @OnClick({R.id.img_back, R.id.tv_eval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeActivity();
                break;
            case R.id.tv_eval:
                queryOptions();
                break;
            default:
                break;
        }
    }

    private void queryOptions() {
        // A failed fetch leaves evalOptionsBean null, so the next tap on the rating button tries
        // again; the loading dialog is created once and reused.
        if (evalOptionsBean == null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
            RetrofitRequest.getInstance().getNormalRetrofit().getSourceEvalInfo(mProductId, mSourceType).enqueue(new BaseCallback<EvalOptionsResponseBean>() {
                @Override
                public void onSuccess(EvalOptionsResponseBean data) {
                    loadingDialog.dismiss();
                    evalOptionsBean = data;
                    toCommit();
                }

                @Override
                public void onFailed(int code, String msg) {
                    loadingDialog.dismiss();
                }
            });
        } else {
            toCommit();
        }
    }

    private void toCommit() {
        // Created once; setData runs on every opening so the dialog is reset with the cached
        // options and the current ids.
        if (evalDialog == null) {
            evalDialog = new MicroCourseEvalDialog(this);
            evalDialog.setOnCommitSuccessListener(this);
            evalDialog.setCanClickBGDismiss(true);
        }
        evalDialog.setData(evalOptionsBean, mProductId, mSourceId);
        evalDialog.show();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen directly and consumes the key.
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mCurrentPage is not advanced here; it is set from the response, so this asks for the
        // page after the last one loaded.
        query(mCurrentPage + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        query(mCurrentPage);
    }

    @Override
    public void onCommitSuccess() {
        // Reloads from page 1 so the newly posted comment appears.
        mCurrentPage = 1;
        query(mCurrentPage);
    }
}
