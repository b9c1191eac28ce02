/*
 * Shows a three-column grid of resource category icons and opens the package filter screen for the
 * icon that was tapped. onCreate binds the views, and initView builds the grid and adapter, then
 * requests the icon list through GetHomeIconListEntry with mode "kw". The result arrives in
 * onGetIconListFinish, which picks the catalog whose mode type is "kw", stores its icons in
 * dataList and hands them to the adapter. The click handler reads dataList by adapter position, so
 * dataList must hold the same list the adapter shows.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceClassifyIconRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.HomeIconCatalogBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetHomeIconListEntry;

import java.util.ArrayList;
import java.util.List;

public class ResourcePackageClassifyActivity extends BaseActivity implements View.OnClickListener, GetHomeIconListEntry.GetHomeIconListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private GetHomeIconListEntry getHomeIconListEntry;
    /**
     * Replaced, not filled, by the matching catalog's list in onGetIconListFinish. If no catalog
     * matches, the previous contents stay.
     */
    public List<HomeIconBean> dataList = new ArrayList<>();
    private ResourceClassifyIconRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_package_classify_layout);
        ButterKnife.bind(this);
        initView();
        bindClicks();
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new ResourceClassifyIconRecyclerAdapter(ResourcePackageClassifyActivity.this);
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the adapter and lines up with dataList because setData was
                // given this same list. The tapped icon is passed as a Parcelable with SourceType
                // "kw", which the filter screen reads in getBundleExtras.
                HomeIconBean bean = dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("SourceType", "kw");
                bundle.putParcelable("HomeIconBean", bean);
                openActivity(ResourcePackageFilterActivity.class, bundle);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        getHomeDataList();
    }

    public void getHomeDataList() {

        // The entry is created once and reused for later requests.
        if (getHomeIconListEntry == null) {
            getHomeIconListEntry = new GetHomeIconListEntry(this, this);
        }
        getHomeIconListEntry.getHomeIconList("kw");
    }

    @Override
    public void onGetIconListFinish(String resultCode, String resultMsg, List<HomeIconCatalogBean> data) {
        // "0" is the success code. Any other code clears the grid and shows the server message.
        if (resultCode.equals("0")) {
            if (data != null && data.size() != 0) {
                for (HomeIconCatalogBean bean : data) {
                    // Only the first catalog whose mode type is "kw" is used, and any later match
                    // is ignored.
                    if (bean.getModeType().equals("kw")) {
                        dataList = bean.getData();
                        break;
                    }
                }
            }

            if (dataList != null && dataList.size() != 0) {
                adapter.setData(dataList);
            } else {
                adapter.setData(new ArrayList<HomeIconBean>());
            }

        } else {
            adapter.setData(new ArrayList<HomeIconBean>());
            CommonUtils.showShortToast(this, resultMsg);
        }
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
        }
    }
}
