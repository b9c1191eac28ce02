/*
 * Fetches tool resources through SearchProductListEntry and shows them in a three-column grid
 * grouped by subject, opening a resource when its tile is tapped. initViews builds the adapter and
 * starts the search at once, and onSearchProductFinish receives the result and hands it to
 * classifyResourceList, which fills the adapter. The search entry is kept in a field so that
 * onDestroy can cancel it.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.LittleToolsCategoryRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.entry.SearchProductListEntry;

import java.util.ArrayList;
import java.util.List;

public class LittleToolsActivity extends BaseActivity implements View.OnClickListener, SearchProductListEntry.SearchProductListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    private LittleToolsCategoryRecyclerAdapter adapter;
    private SearchProductListEntry searchProductListEntry;
    private List<ResourceBean> dataList = new ArrayList<>();
    private List<ResourcePackageBean> packageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little_tools_layout);
        // Views must be bound before initViews runs, because initViews uses recyclerView and,
        // through the search callback, emptyView.
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        getIntent().getExtras();
    }

    private void initViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LittleToolsCategoryRecyclerAdapter(this, new LittleToolsCategoryRecyclerAdapter.LittleToolsCategoryListener() {
            @Override
            public void onItemClick(ResourceBean resourceBean) {
                ProductOperationUtils.openProductResource(LittleToolsActivity.this, resourceBean, false, false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The search starts as soon as the adapter is attached, so results arriving later always
        // find an adapter to fill.
        searchProductList();
    }

    public void searchProductList() {
        // The entry is created once and reused on later calls; onDestroy cancels it and sets it
        // back to null.
        if (searchProductListEntry == null) {
            searchProductListEntry = new SearchProductListEntry(this, this);
        }
        // Asks for page 1 with a page size of 100, so at most that many tools can reach the grid.
        searchProductListEntry.searchProductList(
                "tool",
                "",
                "",
                "",
                "",
                "",
                "kw",
                "0",
                1,
                100
        );
    }

    @Override
    public void onSearchProductFinish(String flag, String msg, List<ResourceBean> dataList) {
        // The empty view is hidden on every outcome, including failure and an empty result, in
        // which case only a toast is shown.
        emptyView.setVisibility(View.GONE);
        // A flag of "0" means success; any other flag shows the msg from the callback as a toast.
        if (flag.equals("0")) {
            if (dataList == null || dataList.size() == 0) {
                CommonUtils.showShortToast(this, "没有更多资源");
            } else {
                // The result replaces the previous dataList field before it is grouped.
                this.dataList = dataList;
                classifyResourceList();
            }
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    public void classifyResourceList() {

        List<ResourceBean> chineseDataList = new ArrayList<>();
        List<ResourceBean> englishDateList = new ArrayList<>();
        List<ResourceBean> mathDataList = new ArrayList<>();

        // Each resource goes into at most one bucket by exact match on its discipline code. Null
        // codes and codes other than "Chinese", "English" and "Math" are dropped.
        for (ResourceBean resourceBean : dataList) {

            if (resourceBean.getDisciplineCode() != null && resourceBean.getDisciplineCode().equals("Chinese")) {
                chineseDataList.add(resourceBean);
            } else if (resourceBean.getDisciplineCode() != null && resourceBean.getDisciplineCode().equals("English")) {
                englishDateList.add(resourceBean);
            } else if (resourceBean.getDisciplineCode() != null && resourceBean.getDisciplineCode().equals("Math")) {
                mathDataList.add(resourceBean);
            }

        }
        // Only non-empty buckets become packages, added in the fixed order Chinese, English, Math.
        // For example, two Math tools and no others give a single package.
        if (chineseDataList.size() != 0) {
            ResourcePackageBean resourcePackageBean = new ResourcePackageBean();
            resourcePackageBean.setProductName("语文");
            resourcePackageBean.setProductList(chineseDataList);
            packageList.add(resourcePackageBean);
        }
        if (englishDateList.size() != 0) {
            ResourcePackageBean resourcePackageBean = new ResourcePackageBean();
            resourcePackageBean.setProductName("英语");
            resourcePackageBean.setProductList(englishDateList);
            packageList.add(resourcePackageBean);
        }
        if (mathDataList.size() != 0) {
            ResourcePackageBean resourcePackageBean = new ResourcePackageBean();
            resourcePackageBean.setProductName("数学");
            resourcePackageBean.setProductList(mathDataList);
            packageList.add(resourcePackageBean);
        }

        // With no packages the adapter gets a fresh empty list rather than packageList itself.
        if (packageList.size() != 0) {
            adapter.setDataList(packageList);
        } else {
            adapter.setDataList(new ArrayList<ResourcePackageBean>());
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.back_arrow) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the entry here keeps a late search result from reaching a destroyed activity.
        super.onDestroy();
        if (searchProductListEntry != null) {
            searchProductListEntry.cancelEntry();
            searchProductListEntry = null;
        }
    }
}
