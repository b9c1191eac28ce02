/*
 * Shows a list of products for one of three subjects, chosen by tabs, and opens a product when its
 * row is tapped. onCreate binds the views, builds the RecyclerView with its adapter and starts the
 * first search, for tab 0. SearchProductListEntry runs the query and reports back through
 * onSearchProductFinish, which fills the adapter and hides the loading view. A tab tap changes
 * tabState, restyles the tabs with controlTabState and searches again. isLoading blocks a new tab
 * switch until the current result arrives.
 */
package com.cyrevel.wisdom.course.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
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

public class StraightANoteListActivity extends BaseActivity implements View.OnClickListener, SearchProductListEntry.SearchProductListListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.tab3_text)
    TextView tab3Text;
    @BindView(R.id.resource_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.recommend_view)
    AutoLinearLayout recommendView;
    @BindView(R.id.active_image)
    SimpleDraweeView activeImage;

    private SearchProductListEntry searchProductListEntry;


    /**
     * Index of the selected tab, 0 to 2; it picks the subject for the search and indexes textViews
     * in controlTabState.
     */
    private int tabState = 0;
    private List<ResourceBean> resourceBeanList = new ArrayList<>();
    private MicroclassResourceListAdapter adapter;
    /**
     * Tabs in the same order as the tabState values, so textViews[tabState] is the selected one.
     */
    private TextView[] textViews;
    /**
     * True from the start of a search until its result arrives; while it is set, tab taps are
     * ignored.
     */
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_straight_a_note_list_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initView();
        bindClicks();
    }

    /**
     * Reads the intent extras but stores nothing from them.
     */
    private void getBundleExtras() {
        getIntent().getExtras();
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views, and it ends by starting the
     * first search.
     */
    private void initView() {
        ImageLoader.loadDrawable(activeImage, R.drawable.recommend_banner_microclass);
        textViews = new TextView[]{tab1Text, tab2Text, tab3Text};
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MicroclassResourceListAdapter(this);
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes resourceBeanList, the list last handed to the adapter on a
                // non-empty success, so the adapter data and this field must stay in step.
                ResourceBean resourceBean = resourceBeanList.get(position);
                openProductResource(resourceBean);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        searchProductList();
    }

    /**
     * Creates the entry lazily on first use and then reuses it; after onDestroy has nulled it, a
     * call would create a new one.
     */
    public void searchProductList() {
        if (searchProductListEntry == null) {
            searchProductListEntry = new SearchProductListEntry(this, this);
        }
        // Maps tabState to a subject code: for example, tabState 1 gives "Math". Any other value
        // leaves the empty string.
        String subjectCode = "";
        if (tabState == 0) {
            subjectCode = "Chinese";
        } else if (tabState == 1) {
            subjectCode = "Math";
        } else if (tabState == 2) {
            subjectCode = "English";
        }
        // Appending "" turns the school id into a String whatever its type.
        String schoolId = getUserModule().getSchoolId() + "";
        // Shows the loading state of the empty view until onSearchProductFinish hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        isLoading = true;
        searchProductListEntry.searchProductList("savant", "", subjectCode, "", "", schoolId, "", "", 1, 100);
    }

    @Override
    public void onSearchProductFinish(String resultCode, String message, List<ResourceBean> resourceBeanList) {
        isLoading = false;
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            if (resourceBeanList == null || resourceBeanList.size() == 0) {
                adapter.setData(new ArrayList<ResourceBean>());
            } else {
                // The parameter shadows the field, so this. is needed to keep the list that item
                // clicks read from.
                this.resourceBeanList = resourceBeanList;
                adapter.setData(this.resourceBeanList);
            }
        } else {
            adapter.setData(new ArrayList<ResourceBean>());
            CommonUtils.showShortToast(this, message);
        }

    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        tab3Text.setOnClickListener(this);
        activeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the inherited onClickViewAnimal rather than switching on the id here.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.tab1_text:
                if (tabState != 0 && !isLoading) {
                    tabState = 0;
                    controlTabState();
                    searchProductList();
                }
                break;
            case R.id.tab2_text:
                if (tabState != 1 && !isLoading) {
                    tabState = 1;
                    controlTabState();
                    searchProductList();
                }
                break;
            case R.id.tab3_text:
                if (tabState != 2 && !isLoading) {
                    tabState = 2;
                    controlTabState();
                    searchProductList();
                }
                break;
            case R.id.active_image:
                openActivity(MicroClassListActivity.class);
                break;
        }
    }


    /**
     * Resets all three tabs to the unselected look, then highlights textViews[tabState]; the reset
     * comes first so the previous selection does not stay highlighted.
     */
    public void controlTabState() {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextColor(Color.parseColor("#9B9B9B"));
            // A color with alpha 00 is fully transparent, so unselected tabs show no background.
            textViews[i].setBackgroundColor(Color.parseColor("#00000000"));
        }
        textViews[tabState].setTextColor(Color.parseColor("#ffffff"));
        textViews[tabState].setBackgroundResource(R.drawable.tab_blue_bg);
        // The recommend banner shows for the first two tabs and is hidden for the third.
        if (tabState == 2) {
            recommendView.setVisibility(View.GONE);
        } else {
            recommendView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancelEntry on the search entry and then drops the reference to it.
        if (searchProductListEntry != null) {
            searchProductListEntry.cancelEntry();
            searchProductListEntry = null;
        }
    }

    public void openProductResource(ResourceBean resourceBean) {
        ProductOperationUtils.openProductResource(StraightANoteListActivity.this, resourceBean, false, false);
    }

}
