/*
 * Shows the user's orders in a paged list split across two tabs, and opens a purchase page when an
 * order is tapped. Tab switches, pull-to-refresh, load-more and every onResume all call
 * getUserOrderList, which requests one page of 20 for the selected tab. The reply reaches
 * onGetOrderListFinish, which either replaces or extends orderList and passes it to the adapter.
 * isRefresh must be set before each request, because it picks both the page number and whether the
 * reply clears the list. Only the reply to the newest request is applied.
 */
package com.cyrevel.wisdom.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.adapter.MyOrderListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceOrderBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.ResourcePurchaseActivity;
import com.cyrevel.wisdom.entry.GetUserOrderListEntry;
import com.cyrevel.wisdom.presenter.ResourcePurchasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener, GetUserOrderListEntry.GetUserOrderListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private int currentState = 0;//当前状态 未支付或已经支付

    /**
     * Each request keeps the value it was sent with and sets it back when its reply arrives. True
     * clears the list before adding; false appends.
     */
    private boolean isRefresh = false;

    private LinearLayoutManager linearLayoutManager;
    private MyOrderListAdapter adapter;

    /**
     * Holds every row received since the last refresh, in arrival order. The last element's page
     * number drives the next load-more, and item click positions are looked up here.
     */
    private List<ResourceOrderBean> orderList = new ArrayList<>();
    private GetUserOrderListEntry getUserOrderListEntry;
    /**
     * Counts requests sent. A reply is applied only if its captured id still equals this counter,
     * so after requests 1 and 2 a late reply to request 1 is dropped.
     */
    private int requestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_layout);

        ButterKnife.bind(this);

        initView(savedInstanceState);

        bindClick();
    }

    private void initView(Bundle savedInstanceState) {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyOrderListAdapter(this);
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped order must be stored before purchaseResource runs, because that
                // method reads all its fields from currentOrder.
                currentOrder = orderList.get(position);
                purchaseResource();
            }
        });
        // Starts in the first tab's state, matching currentState's initial 0. The reply handler
        // later sets it to whichever tab is active.
        adapter.setOrderState(0);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getUserOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the page after the last one held and appends it.
                isRefresh = false;
                getUserOrderList();
            }
        });

        resourcePurchasePresenter = new ResourcePurchasePresenter(this);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Reached from onClick through onClickViewAnimal. Tapping the tab that is already selected
     * does nothing. Switching tabs recolors the labels and reloads from page 1 for the new state,
     * so the old tab's rows are cleared when the reply lands.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.tab_view1:
                if (currentState == 0) {
                    return;
                }
                currentState = 0;
                changeTabView(currentState);
                isRefresh = true;
                getUserOrderList();
                break;
            case R.id.tab_view2:
                if (currentState == 1) {
                    return;
                }
                currentState = 1;
                changeTabView(currentState);
                isRefresh = true;
                getUserOrderList();
                break;
        }
    }

    /**
     * The selected tab's label gets the first color and the other tab's label the second. A state
     * other than 0 or 1 leaves both labels unchanged.
     */
    private void changeTabView(int state) {
        switch (state) {
            case 0:
                tabText1.setTextColor(Color.parseColor("#44adf1"));
                tabText2.setTextColor(Color.parseColor("#323232"));
                break;
            case 1:
                tabText1.setTextColor(Color.parseColor("#323232"));
                tabText2.setTextColor(Color.parseColor("#44adf1"));
                break;
        }
    }

    public void getUserOrderList() {
        // Each request gets its own listener so that a reply to an older request is not applied.
        final int requestId = ++requestCount;
        final boolean requestIsRefresh = isRefresh;
        getUserOrderListEntry = new GetUserOrderListEntry(this, new GetUserOrderListEntry.GetUserOrderListListener() {
            @Override
            public void onGetOrderListFinish(String result, String message, List<ResourceOrderBean> orderBeans) {
                // A reply to a superseded request is discarded. For a load-more, the footer
                // animation is still ended first.
                if (requestId != requestCount) {
                    if (!requestIsRefresh) {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                // Restores the mode this request was sent with, because a later request may have
                // changed isRefresh in the meantime.
                isRefresh = requestIsRefresh;
                MyOrderActivity.this.onGetOrderListFinish(result, message, orderBeans);
            }
        });
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Refresh always asks for page 1. Load-more asks for one past the last held row's page: if
        // the last row came from page 2, the request is for page 3. With an empty list it falls
        // back to page 1.
        int pageNo = 1;
        if (!isRefresh) {
            if (orderList != null && orderList.size() != 0) {
                pageNo = orderList.get(orderList.size() - 1).getPageNo() + 1;
            }
        }
        String userId = getUserModule().getUserId() + "";
        String platform = "huiyun";
        String state = "";
        if (currentState == 0) {
            state = "DZF";
        } else if (currentState == 1) {
            state = "YZF";
        }
        String orderCode = "";
        String keyWord = "";
        getUserOrderListEntry.getUserOrderList(userId, platform, state, orderCode, keyWord, pageNo, 20);
    }

    /**
     * Runs only through the per-request listener, after isRefresh has been restored. A refresh
     * ends the header animation and clears the list before adding, so a failed refresh leaves the
     * list empty. A load-more ends the footer animation and keeps existing rows. A result of "0"
     * counts as success.
     */
    @Override
    public void onGetOrderListFinish(String result, String message, List<ResourceOrderBean> orderBeans) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            orderList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        if (result.equals("0")) {
            // An empty page adds nothing. The adapter is reset only when no rows are held, so an
            // empty load-more leaves the shown rows in place.
            if (orderBeans == null || orderBeans.size() == 0) {
                if (orderList == null || orderList.size() == 0) {
                    adapter.setData(new ArrayList<ResourceOrderBean>());
                }
                return;
            }
            orderList.addAll(orderBeans);
            // The tab state is passed again each time rows are set, because both tabs share one
            // adapter.
            adapter.setOrderState(currentState);
            adapter.setData(orderList);
        } else {
            if (orderList == null || orderList.size() == 0) {
                adapter.setData(new ArrayList<ResourceOrderBean>());
            }
        }
    }

    private ResourceOrderBean currentOrder;
    private ResourcePurchasePresenter resourcePurchasePresenter;

    /**
     * Builds a purchase URL from the tapped order's source id, type, code and price plus the user
     * code, with an empty join code. It then opens the purchase screen with that URL under the
     * PurchaseUrl key.
     */
    public void purchaseResource() {
        String platform = "" + getUserModule().getUserCode();
        String productId = "" + currentOrder.getSourceId();
        String productType = currentOrder.getSourceType();
        String joinCode = "";
        String orderCode = currentOrder.getOrderCode();
        String orderPrice = currentOrder.getOrderPrice();
        String resourcePurchaseUrl = resourcePurchasePresenter.getResourcePurchaseUrl(platform, productId, productType, joinCode, orderCode, orderPrice);
        Bundle bundle = new Bundle();
        bundle.putString("PurchaseUrl", resourcePurchaseUrl);
        openActivity(ResourcePurchaseActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRefresh = true;
        getUserOrderList();
    }
}
