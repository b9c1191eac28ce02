/*
 * Lists the current user's poem recitation records 20 per page, with pull-to-refresh and
 * load-more, and opens PoemRecordDetailActivity for a tapped record. Both gestures and the first
 * load call getUserPoetryList, which picks the page from the isRefresh flag and the last loaded
 * record. The reply in onGetPoetryListFinish ends the matching gesture, appends to recordList and
 * gives the whole list to the adapter. Item clicks also read from recordList.
 */
package com.cyrevel.wisdom.poem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.PoetryRecordListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.PoetryRecordsBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetUserPoetryListEntry;

import java.util.ArrayList;
import java.util.List;

public class PoemRecordsActivity extends BaseActivity implements View.OnClickListener, GetUserPoetryListEntry.GetUserPoetryListListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.poem_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    private PoetryRecordListAdapter adapter;
    /**
     * True for pull-to-refresh, false for load-more and the first load. It decides both the page
     * requested and whether the reply replaces or extends recordList.
     */
    private boolean isRefresh = false;
    /**
     * Every record loaded so far, in page order; item positions index into it.
     */
    private List<PoetryRecordsBean> recordList = new ArrayList<>();

    private GetUserPoetryListEntry getUserPoetryListEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_records_layout);
        ButterKnife.bind(this);

        getBundleExtras();
        initView(savedInstanceState);
        bindClicks();
    }

    private void getBundleExtras() {
    }

    private void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PoetryRecordListAdapter(this);
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in recordList, so it must match the data last given to
                // the adapter.
                PoetryRecordsBean poetryRecordsBean = recordList.get(position);
                Bundle bundle = new Bundle();
                // The key must match the one PoemRecordDetailActivity reads its record from.
                bundle.putParcelable("PoetryRecordsBean", poetryRecordsBean);
                openActivity(PoemRecordDetailActivity.class, bundle);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getUserPoetryList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getUserPoetryList();
            }
        });

        // The first load runs with isRefresh false and an empty list, so it asks for page 1.
        getUserPoetryList();
    }

    /**
     * 获取当前用户的诗歌记录列表信息
     */
    public void getUserPoetryList() {
        if (getUserPoetryListEntry == null) {
            getUserPoetryListEntry = new GetUserPoetryListEntry(this, this);
        }

        // Page 1 for a refresh or an empty list; otherwise one past the page stored on the last
        // record. For example, a last record from page 3 gives page 4.
        int pageNo = 1;
        if (!isRefresh && recordList != null && recordList.size() != 0) {
            pageNo = 1 + recordList.get(recordList.size() - 1).getPageNo();
        }

        int userId = getUserModule().getUserId();
        // Requests a page of 20 records for the signed-in user's id.
        getUserPoetryListEntry.getUserPoetryList("" + userId, pageNo, 20);
    }

    @Override
    public void onGetPoetryListFinish(String errorCode, String msg, List<PoetryRecordsBean> poetryRecordsList) {
        // The list is cleared only when the reply arrives, so the old rows stay visible while a
        // refresh is loading.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            recordList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }

        emptyView.setVisibility(View.GONE);
        // On success with rows, the rows are appended. An empty page leaves existing rows and only
        // shows the server message, installing an empty list if nothing was loaded yet.
        if (errorCode.equals("0")) {
            if (poetryRecordsList != null && poetryRecordsList.size() != 0) {
                recordList.addAll(poetryRecordsList);
                adapter.setData(recordList);
            } else {
                if (recordList == null || recordList.size() == 0) {
                    adapter.setData(new ArrayList<>());
                }
                CommonUtils.showShortToast(this, msg);
            }
        } else {
            // A failure is shown only if nothing is loaded: the empty view appears along with the
            // server message. Otherwise the old rows stay and the error passes silently.
            if (recordList == null || recordList.size() == 0) {
                if (poetryRecordsList != null) {
                    poetryRecordsList.clear();
                }
                adapter.setData(new ArrayList<>());
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(this, msg);
            }
        }
    }

    /**
     * 绑定单击事件监听器
     */
    private void bindClicks() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
