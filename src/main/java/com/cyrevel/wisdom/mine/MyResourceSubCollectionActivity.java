/*
 * Shows the user's collected items of the "microclass" and "sound" types in a paged list split
 * across two tabs, and opens the matching player screen when an item is tapped. Tab switches,
 * pull-to-refresh, load-more and each onResume call getProductSubCollectionList, which requests a
 * page of 20 for the selected tab. The reply arrives at onGetListFinish, which replaces or extends
 * subList and passes it to the adapter. isRefresh is read both when a request is built and when
 * its reply is applied. If a result is empty or fails while no rows are held, the empty view
 * switches to its empty state.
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
import com.cyrevel.wisdom.adapter.MyResourceSubCollectionAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.TeacherCourseMircoVideoActivity;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.entry.GetProductSubCollectionListEntry;
import com.cyrevel.wisdom.presenter.ResourcePurchasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyResourceSubCollectionActivity extends BaseActivity implements View.OnClickListener, GetProductSubCollectionListEntry.GetProductSubCollectionListener {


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

    private int currentState = 0;//当前状态 微课或音频

    /**
     * When true, the request asks for page 1 and the reply clears held rows. When false, the
     * request asks for the next page and the reply appends. The reply reads this field when it
     * arrives rather than a value captured at send time.
     */
    private boolean isRefresh = false;

    private LinearLayoutManager linearLayoutManager;
    private MyResourceSubCollectionAdapter adapter;

    /**
     * Holds every row received since the last refresh. The last element's page number drives the
     * next load-more.
     */
    private List<ResourceCatalogSubBean> subList = new ArrayList<>();

    /**
     * Created on the first request and reused afterward, with this activity as its listener.
     */
    private GetProductSubCollectionListEntry getProductSubCollectionListEntry;
    private ResourcePurchasePresenter resourcePurchasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource_sub_collection_layout);

        ButterKnife.bind(this);

        initView(savedInstanceState);

        bindClick();
    }

    private void initView(Bundle savedInstanceState) {

        resourcePurchasePresenter = new ResourcePurchasePresenter(this);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MyResourceSubCollectionAdapter(this, new MyResourceSubCollectionAdapter.MyResourceSubCollectionListener() {
            @Override
            public void onItemClick(ResourceCatalogSubBean subBean) {
                // Opens a player chosen by product type: "sound" opens the sound-book screen and
                // "microclass" opens the micro-video screen. Any other type does nothing.
                if (subBean.getProductType().equals("sound")) {
                    openSoundBookActivity(subBean);
                } else if (subBean.getProductType().equals("microclass")) {
                    openMicroVideoActivity(subBean);
                }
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
                getProductSubCollectionList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                getProductSubCollectionList();
            }
        });
    }

    /**
     * Sends the product id and the "sound" type in a ResourceBean, and the tapped item with play
     * mode 1 in a TimingPlayBean.
     */
    private void openSoundBookActivity(ResourceCatalogSubBean subBean) {
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setId(subBean.getProductId());
        resourceBean.setProductType("sound");

        TimingPlayBean timingPlayBean = new TimingPlayBean();
        timingPlayBean.setSoundCatalog(subBean);
        timingPlayBean.setPlayMode(1);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        bundle.putParcelable("TimingPlayBean", timingPlayBean);
        openActivity(TeacherCourseSoundBookActivity.class, bundle);
    }

    /**
     * Uses the same bundle keys as the sound path, but sets the type to "microclass" and sets no
     * play mode.
     */
    private void openMicroVideoActivity(ResourceCatalogSubBean subBean) {
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setId(subBean.getProductId());
        resourceBean.setProductType("microclass");

        TimingPlayBean timingPlayBean = new TimingPlayBean();
        timingPlayBean.setSoundCatalog(subBean);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        bundle.putParcelable("TimingPlayBean", timingPlayBean);
        openActivity(TeacherCourseMircoVideoActivity.class, bundle);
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
     * does nothing. Switching tabs recolors the labels and reloads page 1 for the new type.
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
                getProductSubCollectionList();
                break;
            case R.id.tab_view2:
                if (currentState == 1) {
                    return;
                }
                currentState = 1;
                changeTabView(currentState);
                isRefresh = true;
                getProductSubCollectionList();
                break;
        }
    }

    /**
     * The selected tab's label gets the first color and the other tab's label the second. Any
     * other state changes neither label.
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

    /**
     * Sends one page request for the selected tab and shows the loading state until the reply
     * hides it.
     */
    public void getProductSubCollectionList() {
        if (getProductSubCollectionListEntry == null) {
            getProductSubCollectionListEntry = new GetProductSubCollectionListEntry(this, this);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Refresh asks for page 1. Load-more asks for the last held row's page plus one: if the
        // last row came from page 3, the request is for page 4. With no rows held it asks for page
        // 1.
        int pageNo = 1;
        if (!isRefresh) {
            if (subList != null && subList.size() != 0) {
                pageNo = subList.get(subList.size() - 1).getPageNo() + 1;
            }
        }
        String userId = getUserModule().getUserId() + "";
        String productType = "";
        // Tab 0 asks for "microclass" items and tab 1 for "sound" items.
        if (currentState == 0) {
            productType = "microclass";
        } else if (currentState == 1) {
            productType = "sound";
        }
        getProductSubCollectionListEntry.getProductSubCollectionList(userId, productType, pageNo, 20);
    }

    @Override
    public void onGetListFinish(String result, String message, List<ResourceCatalogSubBean> subList) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            this.subList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        if (result.equals("0")) {
            // An empty page with no rows held resets the adapter and shows the empty state. With
            // rows held, an empty load-more simply stops.
            if (subList == null || subList.size() == 0) {
                if (this.subList == null || this.subList.size() == 0) {
                    adapter.setDataList(new ArrayList<ResourceCatalogSubBean>());
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                }
                return;
            }
            this.subList.addAll(subList);
            adapter.setDataList(this.subList);
        } else {
            // A failure leaves held rows on screen and shows the empty state only when none are
            // held.
            if (this.subList == null || this.subList.size() == 0) {
                adapter.setDataList(new ArrayList<ResourceCatalogSubBean>());
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            }
        }
    }

    @Override
    protected void onResume() {
        // Reloads page 1 of the current tab whenever the screen comes to the front, so the first
        // load after onCreate also starts here.
        super.onResume();
        isRefresh = true;
        getProductSubCollectionList();
    }
}
