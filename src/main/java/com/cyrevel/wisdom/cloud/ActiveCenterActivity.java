/*
 * Shows a vertical list of recommended "active" resources for the current user and opens the one
 * that is tapped. onCreate binds the views, then initViews sets up the adapter and starts one
 * request through GetRecommendListEntry. The entry reports back to onGetListFinish, which hides
 * the empty view and fills the adapter. resourceBeanList holds the items the adapter was last
 * given, so onItemClick can turn a tapped position back into its bean. The request entry is
 * created on first use and is cancelled and dropped in onDestroy.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.ActiveCenterListRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.entry.GetRecommendListEntry;

import java.util.ArrayList;
import java.util.List;

public class ActiveCenterActivity extends BaseActivity implements View.OnClickListener, GetRecommendListEntry.GetRecommendListListener, RecycleCommonAdapter.OnItemClickListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    private ActiveCenterListRecyclerAdapter adapter;
    private GetRecommendListEntry getRecommendListEntry;
    /**
     * Kept in step with the adapter's data so onItemClick indexes the right bean. It starts as an
     * empty list, so the clear() calls in the failure branches always have a list to act on.
     */
    private List<ResourceBean> resourceBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_center_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActiveCenterListRecyclerAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        getRecommendList();
    }

    /**
     * Reuses one entry across calls. The empty view is shown before the request and hidden in
     * onGetListFinish whatever the result. The request asks for type "active" with an empty second
     * argument, page 1 and a page size of 20, all passed as strings.
     */
    private void getRecommendList() {
        if (getRecommendListEntry == null) {
            getRecommendListEntry = new GetRecommendListEntry(this, this);
        }
        emptyView.setVisibility(View.VISIBLE);
        String userType = getUserModule().getUserType();
        getRecommendListEntry.getRecommendList("active", "", userType, 1 + "", 20 + "");
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // back_arrow is the only view given this listener, so the switch has one case, which
        // closes the screen.
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding request and drops the entry; getRecommendList would build a new
        // one if it ran again.
        if (getRecommendListEntry != null) {
            getRecommendListEntry.cancelEntry();
            getRecommendListEntry = null;
        }
    }


    @Override
    public void onGetListFinish(String resultCode, String msg, List<ResourceBean> list) {
        // A resultCode of "0" is success. Any other code shows the returned message and empties
        // the list. A successful but empty result shows a "no activities" toast and also clears
        // the list, so items from an earlier load never stay on screen.
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            if (list == null || list.size() == 0) {
                CommonUtils.showShortToast(this, "暂无活动");
                this.resourceBeanList.clear();
                adapter.setData(this.resourceBeanList);
            } else {
                // Takes the returned list itself as the backing list, so onItemClick indexes the
                // same items that were handed to the adapter.
                this.resourceBeanList = list;
                adapter.setData(list);
            }
        } else {
            CommonUtils.showShortToast(this, msg);
            this.resourceBeanList.clear();
            adapter.setData(this.resourceBeanList);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position comes from the adapter and indexes resourceBeanList. The bean is changed in
        // place, with productId copied into id, before it is passed to openProductResource, so the
        // list entry keeps the changed id.
        ResourceBean bean = resourceBeanList.get(position);
        bean.setId(bean.getProductId());
        ProductOperationUtils.openProductResource(this, bean, false, false);
    }
}
