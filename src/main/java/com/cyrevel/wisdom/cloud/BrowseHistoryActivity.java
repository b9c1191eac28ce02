/*
 * Shows the products the user has browsed before in a three-column grid. initViews reads the
 * stored product ids, attaches the adapter, then sends the ids as a JSON array through
 * GetProductListByIdsEntry. onGetListFinish fills resourceBeanList and the adapter from the reply.
 * onItemClick reads that same list by position, so both must hold the same items, and it either
 * opens the product or blocks VIP content. The request entry is cancelled in onDestroy.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.entry.GetProductListByIdsEntry;
import com.cyrevel.wisdom.entry.GetRecommendListEntry;
import com.cyrevel.wisdom.preferences.BrowseHistorySharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 历史浏览记录
 */
public class BrowseHistoryActivity extends BaseActivity implements View.OnClickListener, GetRecommendListEntry.GetRecommendListListener, RecycleCommonAdapter.OnItemClickListener, GetProductListByIdsEntry.GetProductListByIdsListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    /**
     * Loaded from BrowseHistorySharedPreferences in initViews; getProductIds handles null as well
     * as an empty list.
     */
    private List<String> productIdList = new ArrayList<>();
    /**
     * Holds the items last given to the adapter, so that onItemClick can map a grid position back
     * to a ResourceBean.
     */
    private List<ResourceBean> resourceBeanList = new ArrayList<>();
    private ResourceGridRecyclerAdapter adapter;

    private GetProductListByIdsEntry getProductListByIdsEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_browse_history_layout);
        ButterKnife.bind(this);
        initViews();
        bindClick();
    }

    private void initViews() {
        productIdList = BrowseHistorySharedPreferences.getHistoryList(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ResourceGridRecyclerAdapter(this, true);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The request is sent only after the adapter is attached, because the callback writes its
        // result into the adapter.
        getProductListByIds();
    }

    private void getProductListByIds() {
        // Created once and reused; onDestroy cancels it and clears this field.
        if (getProductListByIdsEntry == null) {
            getProductListByIdsEntry = new GetProductListByIdsEntry(this, this);
        }
        String productIds = getProductIds();
        // With no stored ids no request is sent; the user only sees a toast saying there is no
        // history.
        if(TextUtils.isEmpty(productIds)){
            CommonUtils.showShortToast(this, "暂无历史浏览记录");
        }else {
            // emptyView stays visible while the request runs and is hidden again at the start of
            // onGetListFinish, whatever the result.
            emptyView.setVisibility(View.VISIBLE);
            getProductListByIdsEntry.getProductListByIds(productIds);
        }
    }

    /**
     * Gson turns the ids into a JSON array, e.g. ids 12 and 34 give ["12","34"]; a null or empty
     * list gives an empty string, which getProductListByIds treats as no history.
     */
    private String getProductIds() {
        if (productIdList == null || productIdList.size() == 0) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(productIdList);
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
        if (v.getId() == R.id.back_arrow) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the entry and drops the reference so it cannot be reused after the activity is
        // gone.
        if (getProductListByIdsEntry != null) {
            getProductListByIdsEntry.cancelEntry();
            getProductListByIdsEntry = null;
        }
    }

    @Override
    public void onGetListFinish(String reCode, String reMsg, List<ResourceBean> list) {
        emptyView.setVisibility(View.GONE);
        // "0" is the success code. An empty success list and any other code both clear the list
        // and give the adapter an empty list, so the grid shows nothing; on failure reMsg is shown
        // as a toast.
        if (reCode.equals("0")) {
            if (list == null || list.size() == 0) {
                CommonUtils.showShortToast(this, "暂无历史浏览记录");
                resourceBeanList.clear();
                adapter.setData(resourceBeanList);
            } else {
                // The field itself is replaced by the callback's list, so later clicks index
                // exactly what the adapter shows.
                resourceBeanList = list;
                adapter.setData(resourceBeanList);
            }
        } else {
            CommonUtils.showShortToast(this, reMsg);
            resourceBeanList.clear();
            adapter.setData(resourceBeanList);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter and indexes resourceBeanList, which holds the adapter's
        // data.
        ResourceBean resourceBean = resourceBeanList.get(position);
        // These three product types open directly, with no VIP check.
        if (resourceBean.getProductType().equals("savant")
                || resourceBean.getProductType().equals("sound")
                || resourceBean.getProductType().equals("microclass")) {
            ProductOperationUtils.openProductResource(this, resourceBean, false, false);
        } else {
            // For other types a VIP resource (isVip 1) needs a VIP user: a non-VIP student gets a
            // dialog offering VIP, any other non-VIP user only a toast. VIP users and non-VIP
            // resources open the product.
            if (resourceBean.getIsVip() == 1) {
                if (getUserModule().getIsVip() != 1) {
                    if (getUserModule().getUserType().equals("student")) {
                        showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                    } else {
                        CommonUtils.showShortToast(this, "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                    }
                } else {
                    ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                }
            } else {
                ProductOperationUtils.openProductResource(this, resourceBean, false, false);
            }
        }
    }

}
