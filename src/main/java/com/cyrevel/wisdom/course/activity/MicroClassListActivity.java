/*
 * Shows a vertical list of microclass resources fetched through SearchProductListEntry. onCreate
 * binds the views, and initView then sets up the RecyclerView and adapter and starts the search,
 * which puts the empty view into its loading state. The result arrives in onSearchProductFinish,
 * which either fills the adapter or shows the empty state. A row tap reads resourceBeanList by
 * position and hands the bean to ProductOperationUtils. Banner and back-arrow clicks are forwarded
 * to onClickViewAnimal, and onViewClick maps the banner to the note list and the arrow to finish.
 * onDestroy cancels the search entry.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.MicroclassResourceListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.SearchProductListEntry;

import java.util.ArrayList;
import java.util.List;

public class MicroClassListActivity extends BaseActivity implements View.OnClickListener, SearchProductListEntry.SearchProductListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.active_image)
    SimpleDraweeView activeImage;

    private LinearLayoutManager linearLayoutManager;
    private MicroclassResourceListAdapter adapter;

    /**
     * Starts empty and is replaced on each successful non-empty search; row click positions index
     * into it.
     */
    private List<ResourceBean> resourceBeanList = new ArrayList<>();

    private SearchProductListEntry searchProductListEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_microclass_list_layout);
        // Binding must happen before initView and bindClicks, because both use the injected views.
        ButterKnife.bind(this);
        getBundleExtras();
        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        getIntent().getExtras();
    }

    private void initView() {
        ImageLoader.loadDrawable(activeImage, R.drawable.recommend_banner_sound);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MicroclassResourceListAdapter(this);
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // On success the same list object is passed to the adapter, so a row's position
                // matches its index here.
                ResourceBean resourceBean = resourceBeanList.get(position);
                openProductResource(resourceBean);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        searchReadigProductList();
    }

    public void searchReadigProductList() {
        // Created lazily and reused, so repeated searches share one entry until onDestroy clears
        // it.
        if (searchProductListEntry == null) {
            searchProductListEntry = new SearchProductListEntry(this, this);
        }
        emptyView.setVisibility(View.VISIBLE);
        // 2: loading state
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Requests the microclass type with the other string filters left blank; the answer comes
        // back through this activity's onSearchProductFinish callback.
        searchProductListEntry.searchProductList("microclass", "", "", "", "", "", "", "1", 1, 100);
    }

    @Override
    public void onSearchProductFinish(String code, String msg, List<ResourceBean> recentResourceList) {
        // The loading state is hidden first, and both the empty-result branch and the error branch
        // below show the view again in its empty state. code must be non-null, because equals is
        // called on it.
        emptyView.setVisibility(View.GONE);
        if (code.equals("0")) {
            // A success with a null or zero-size list shows the empty state without a toast and
            // gives the adapter a fresh empty list.
            if (recentResourceList == null || recentResourceList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                adapter.setData(new ArrayList<ResourceBean>());
                return;
            }
            resourceBeanList = recentResourceList;
            adapter.setData(resourceBeanList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            adapter.setData(new ArrayList<ResourceBean>());
            // Only a code other than "0" reports the server message to the user.
            CommonUtils.showShortToast(this, msg);
        }
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        activeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.active_image:
                openActivity(StraightANoteListActivity.class);
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding search entry and drops it, so it is not reused.
        if (searchProductListEntry != null) {
            searchProductListEntry.cancelEntry();
            searchProductListEntry = null;
        }
    }

    public void openProductResource(ResourceBean resourceBean) {
        ProductOperationUtils.openProductResource(this, resourceBean, false, false);
    }
}
