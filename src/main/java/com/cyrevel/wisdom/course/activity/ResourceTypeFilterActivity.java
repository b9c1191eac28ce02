/*
 * Shows resource products of one home-icon product type as a three-column grid, filtered by grade
 * and by a row of discipline tabs. The flow runs in sequence: onCreate reads the HomeIconBean
 * extra, initView resolves the grade and wires the views, and getProductDisciplineList asks for
 * the disciplines. Its callback selects the first discipline and calls searchProductList, whose
 * callback fills searchList. Pull-to-refresh, load-more, tab taps and grade changes from the popup
 * all re-enter this chain. The fields grade, disciplineBean and isRefresh carry the current filter
 * and paging mode between the calls.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.cyrevel.ui.ResourceChooseGradePopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.DisciplineGridRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetProductDisciplineListEntry;
import com.cyrevel.wisdom.entry.SearchProductListEntry;
import com.cyrevel.wisdom.preferences.ChooseGradePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the listener for both network entries, so every request
 * result comes back through the two on...Finish methods below.
 */
public class ResourceTypeFilterActivity extends BaseActivity implements View.OnClickListener, GetProductDisciplineListEntry.GetProductDisciplineListListener, SearchProductListEntry.SearchProductListListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.title_bar)
    AutoRelativeLayout titleBar;
    @BindView(R.id.resource_recycler_view)
    RecyclerView resourceRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.discipline_recycler_view)
    RecyclerView disciplineRecyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.discipline_line)
    View disciplineLine;

    /**
     * Backend grade code; 1 to 9 and 24 have labels in setTitleRightButton, and it is sent to both
     * requests as a string.
     */
    private int grade = 1;
    private DisciplineGridRecyclerAdapter disciplineGridRecyclerAdapter;
    private List<DisciplineBean> disciplineList = new ArrayList<>();
    private GetProductDisciplineListEntry getProductDisciplineListEntry;
    private GridLayoutManager gridLayoutManager;
    /**
     * Chooses the paging mode for the next search: true asks for page 1 and replaces searchList
     * when the reply arrives, false asks for the page after the last loaded item and appends.
     */
    private boolean isRefresh = false;
    /**
     * Accumulates every page loaded for the current discipline and grade; the resource adapter is
     * always given this list or an empty one.
     */
    private List<ResourceBean> searchList = new ArrayList<>();
    private ResourceChooseGradePopuWindow popuWindow;
    private ResourceGridRecyclerAdapter resourceGridRecyclerAdapter;
    private SearchProductListEntry searchProductListEntry;
    /**
     * Currently selected discipline tab, or null when the discipline list failed or came back
     * empty, in which case searches send an empty discipline.
     */
    private DisciplineBean disciplineBean;
    private HomeIconBean homeIconBean;
    /**
     * Product type code copied from the extra's tcode and sent to every search; it stays empty if
     * the extra is absent.
     */
    private String productType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_type_filter_layout);
        ButterKnife.bind(this);

        // Must run before initView, which reads homeIconBean for the title and the discipline
        // request.
        getBundleExtras();

        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("HomeIconBean")) {
                homeIconBean = bundle.getParcelable("HomeIconBean");
                productType = homeIconBean.getTcode();
            }
        }
    }

    private void initView() {
        titleName.setText(homeIconBean.getTitle());

        // A stored choice of 0 falls back by user type: a teacher gets grade 1, and anyone else
        // gets their profile grade, or grade 1 when that is also 0.
        grade = ChooseGradePreferences.getGradeChosen(this, getUserModule().getUserId() + "");
        if (grade == 0) {
            if (getUserModule().getUserType().equals("teacher")) {
                grade = 1;
            } else {
                if (getUserModule().getGrade() != 0) {
                    grade = getUserModule().getGrade();
                } else {
                    grade = 1;
                }
            }
        }
        setTitleRightButton();

        popuWindow = new ResourceChooseGradePopuWindow(this, new ResourceChooseGradePopuWindow.ChooseGradeListener() {
            @Override
            public void onGradeChoose(int grade) {
                // Picking the grade already shown does nothing; otherwise the choice is saved for
                // this user id.
                if (ResourceTypeFilterActivity.this.grade != grade) {
                    ChooseGradePreferences.catchGradeChosen(ResourceTypeFilterActivity.this, getUserModule().getUserId() + "", grade);
                    ResourceTypeFilterActivity.this.grade = grade;
                    setTitleRightButton();

                    // Both lists are emptied before reloading, so stale tabs and products are not
                    // shown during the request, and the next search starts again at page 1.
                    disciplineList.clear();
                    disciplineGridRecyclerAdapter.setData(disciplineList);

                    searchList.clear();
                    resourceGridRecyclerAdapter.setData(searchList);

                    getProductDisciplineList();
                }

            }
        });

        // Kept as a field because onGetDisciplineListFinish sets its span count to the number of
        // disciplines, so all tabs share one row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        disciplineRecyclerView.setLayoutManager(gridLayoutManager);
        disciplineGridRecyclerAdapter = new DisciplineGridRecyclerAdapter(this);
        disciplineGridRecyclerAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                disciplineGridRecyclerAdapter.setSelectIndex(position);
                disciplineBean = disciplineList.get(position);
                // A new tab restarts paging, so the reply replaces the products of the previous
                // discipline.
                isRefresh = true;
                searchProductList();
            }
        });
        disciplineRecyclerView.setItemAnimator(new DefaultItemAnimator());
        disciplineRecyclerView.setAdapter(disciplineGridRecyclerAdapter);

        GridLayoutManager resourceLayoutManager = new GridLayoutManager(this, 3);
        resourceRecyclerView.setLayoutManager(resourceLayoutManager);
        resourceGridRecyclerAdapter = new ResourceGridRecyclerAdapter(this, false);
        resourceGridRecyclerAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ResourceBean resourceBean = searchList.get(position);
                // VIP-only items open only for VIP users; students are offered the VIP dialog, and
                // other user types get a toast instead.
                if (resourceBean.getIsVip() == 1) {
                    if (getUserModule().getIsVip() == 1) {
                        ProductOperationUtils.openProductResource(ResourceTypeFilterActivity.this, resourceBean, false, false);
                    } else {
                        if (getUserModule().getUserType().equals("student")) {
                            showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                        } else {
                            CommonUtils.showShortToast(ResourceTypeFilterActivity.this, "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                        }
                    }
                } else {
                    ProductOperationUtils.openProductResource(ResourceTypeFilterActivity.this, resourceBean, false, false);
                }


            }
        });
        resourceRecyclerView.setItemAnimator(new DefaultItemAnimator());
        resourceRecyclerView.setAdapter(resourceGridRecyclerAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                searchProductList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current list and asks for the next page, derived in
                // searchProductList.
                isRefresh = false;
                searchProductList();
            }
        });
        getProductDisciplineList();
    }

    private void setTitleRightButton() {
        String gradeStr = "";
        // Maps the grade code to its label; any code outside 1 to 9 and 24 leaves the grade text
        // empty.
        if (grade == 24) {
            gradeStr = "学前";
        } else if (grade == 1) {
            gradeStr = "一年级";
        } else if (grade == 2) {
            gradeStr = "二年级";
        } else if (grade == 3) {
            gradeStr = "三年级";
        } else if (grade == 4) {
            gradeStr = "四年级";
        } else if (grade == 5) {
            gradeStr = "五年级";
        } else if (grade == 6) {
            gradeStr = "六年级";
        } else if (grade == 7) {
            gradeStr = "初一";
        } else if (grade == 8) {
            gradeStr = "初二";
        } else if (grade == 9) {
            gradeStr = "初三";
        }
        gradeName.setText(gradeStr);
    }

    public void getProductDisciplineList() {
        // The entry is created lazily once and reused for every grade change.
        if (getProductDisciplineListEntry == null) {
            getProductDisciplineListEntry = new GetProductDisciplineListEntry(this, this);
        }
        String productCode = homeIconBean.getTcode();
        showProgressDialog(this, "正在加载，请稍后...");
        getProductDisciplineListEntry.getProductDisciplineList(productCode, grade + "");
    }

    @Override
    public void onGetDisciplineListFinish(String resultCode, String message, List<DisciplineBean> list) {
        dismissProgressDialog();
        // Cleared first so that a failed or empty reply leaves no discipline from the previous
        // grade selected.
        disciplineBean = null;
        if (resultCode.equals("0")) {
            if (list == null || list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                resourceGridRecyclerAdapter.setData(new ArrayList<ResourceBean>());
                CommonUtils.showShortToast(ResourceTypeFilterActivity.this, "暂无学科");
            } else {
                disciplineList = list;
                // Span count equals the tab count, e.g. four disciplines give four columns in one
                // row.
                gridLayoutManager.setSpanCount(disciplineList.size());
                disciplineGridRecyclerAdapter.setData(list);
                disciplineGridRecyclerAdapter.setSelectIndex(0);
                disciplineBean = list.get(0);
                // isRefresh is not set here, so page 1 follows only because searchList is empty on
                // first load and after a grade change clears it.
                searchProductList();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            resourceGridRecyclerAdapter.setData(new ArrayList<ResourceBean>());
            CommonUtils.showShortToast(ResourceTypeFilterActivity.this, message);
        }
    }

    public void searchProductList() {
        if (searchProductListEntry == null) {
            searchProductListEntry = new SearchProductListEntry(this, this);
        }
        // Page size is fixed at 20; the next page is taken from the last loaded item, e.g. a last
        // item with pageNo 2 asks for page 3.
        int pageNo = 1;
        if (!isRefresh && searchList != null && searchList.size() != 0) {
            ResourceBean resourceBean = searchList.get(searchList.size() - 1);
            pageNo = resourceBean.getPageNo() + 1;
        }
        String discipline = "";
        if (disciplineBean != null) {
            discipline = disciplineBean.getDiscipline();
        }
        // Only type, grade, discipline and page vary; the remaining filters are sent empty, with
        // "0" in the flag slot.
        searchProductListEntry.searchProductList(productType, grade + "", discipline, "", "", "", "", "0", pageNo, 20);
    }

    @Override
    public void onSearchProductFinish(String resultCode, String message, List<ResourceBean> list) {
        // Ends whichever gesture started the request; the list is cleared only now, so the old
        // items stay visible until the reply arrives.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            searchList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Hidden first, then shown again only when nothing is loaded at all, so an empty or failed
        // extra page keeps the existing items on screen.
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            if (list == null || list.size() == 0) {
                // An empty page after earlier pages means the end of the data, so the loaded items
                // are redrawn and the server message is shown as a toast.
                if (searchList == null || searchList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                    resourceGridRecyclerAdapter.setData(new ArrayList<ResourceBean>());
                } else {
                    resourceGridRecyclerAdapter.setData(searchList);
                }
                CommonUtils.showShortToast(ResourceTypeFilterActivity.this, message);
            } else {
                searchList.addAll(list);
                resourceGridRecyclerAdapter.setData(searchList);
            }
        } else {
            // On an error code the loaded items are kept if there are any, and the message is
            // shown either way.
            if (searchList == null || searchList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                resourceGridRecyclerAdapter.setData(new ArrayList<ResourceBean>());
            } else {
                resourceGridRecyclerAdapter.setData(searchList);
            }
            CommonUtils.showShortToast(ResourceTypeFilterActivity.this, message);
        }
    }

    private void bindClicks() {
        gradeName.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Click handling goes through the base class helper; onViewClick below holds the per-id
        // actions.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.grade_name:
                // The popup opens anchored to the title bar and is given the current grade so it
                // can show the current choice.
                popuWindow.showView(titleBar);
                popuWindow.setGrade(grade);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request and drops the entry so no callback is handled after the
        // screen is gone.
        if (getProductDisciplineListEntry != null) {
            getProductDisciplineListEntry.cancelEntry();
            getProductDisciplineListEntry = null;
        }
        if (searchProductListEntry != null) {
            searchProductListEntry.cancelEntry();
            searchProductListEntry = null;
        }
    }
}
