/*
 * Lists the resource packages for one category icon, with pull-to-refresh, paged loading and a
 * per-user grade filter. getBundleExtras reads the source type ("kb" or another value) and the
 * icon bean. initView works out the starting grade, sets up the grade popup, the list adapter and
 * the refresh layout, then loads the first page. Every load goes through getHomeDataList, and
 * onGetDataListFinish uses the isRefresh flag, set by the refresh and load-more listeners, to
 * decide whether to replace packageList or append to it. Praising a package stores it in
 * currentPackage until onSavePraiseFinish updates that row.
 */
package com.cyrevel.wisdom.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.cyrevel.wisdom.adapter.HomePackageListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetHomeDataListEntry;
import com.cyrevel.wisdom.entry.PraiseResourcePackageEntry;
import com.cyrevel.wisdom.preferences.ChooseGradePreferences;

import java.util.ArrayList;
import java.util.List;

public class ResourcePackageFilterActivity extends BaseActivity implements View.OnClickListener, GetHomeDataListEntry.GetHomeDataListListener, PraiseResourcePackageEntry.SaveProductPraiseListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.title_bar)
    AutoRelativeLayout titleBar;
    @BindView(R.id.grade_view)
    RelativeLayout gradeView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    private GetHomeDataListEntry getHomeDataListEntry;
    private List<ResourcePackageBean> packageList = new ArrayList<>();
    private HomePackageListRecyclerAdapter packageAdapter;
    private ResourceChooseGradePopuWindow popuWindow;
    /**
     * Grade code read by setTitleRightButton: 24 and 1 to 9 have labels, and any other value shows
     * an empty label.
     */
    private int grade = 1;
    /**
     * Sent as the grade filter. It is only filled for "kb", so for other source types it stays
     * empty.
     */
    private String gradeStr = "";
    private HomeIconBean homeIconBean;
    private String sourceType = "";
    /**
     * When true, the next response replaces packageList instead of appending to it, and the
     * request asks for page 1.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_package_filter_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("SourceType")) {
            sourceType = extras.getString("SourceType");
        }

        if (extras != null && extras.containsKey("HomeIconBean")) {
            homeIconBean = extras.getParcelable("HomeIconBean");
        }
    }

    private void initView() {
        // The grade selector is shown only for "kb". Other source types send their requests
        // without a grade.
        if (sourceType.equals("kb")) {
            gradeView.setVisibility(View.VISIBLE);
        } else {
            gradeView.setVisibility(View.GONE);
        }

        // homeIconBean comes from the intent extras and is read here and in every request.
        titleName.setText(homeIconBean.getTitle());

        // A stored value of 0 means this user has not chosen a grade yet, so a default is worked
        // out. Teachers start at grade 1. Other users start at their profile grade, or at 1 if
        // that is 0.
        grade = ChooseGradePreferences.getGradeChosen(this, "" + getUserModule().getUserId());
        if (grade == 0) {
            if (getUserModule().getUserType().equals("teacher")) {
                grade = 1;
            } else {
                grade = getUserModule().getGrade() != 0 ? getUserModule().getGrade() : 1;
            }
        }
        setTitleRightButton();

        popuWindow = new ResourceChooseGradePopuWindow(this, new ResourceChooseGradePopuWindow.ChooseGradeListener() {
            @Override
            public void onGradeChoose(int pickerId) {
                // Picking the current grade again does nothing. A new grade is saved for this
                // user, and the list is emptied and reloaded. Emptying the list makes
                // getHomeDataList ask for page 1 even when isRefresh is false.
                if (grade != pickerId) {
                    ChooseGradePreferences.catchGradeChosen(ResourcePackageFilterActivity.this, "" + getUserModule().getUserId(), pickerId);
                    grade = pickerId;
                    setTitleRightButton();

                    packageList.clear();
                    packageAdapter.setData(packageList);
                    getHomeDataList();
                }
            }
        });

        // Junior grades are offered in the popup only for "kb" packages whose icon code is
        // "English".
        if (sourceType.equals("kb") && homeIconBean.getTcode().equals("English")) {
            popuWindow.setShowJunior(true);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        packageAdapter = new HomePackageListRecyclerAdapter(this, new HomePackageListRecyclerAdapter.PackageListListener() {
            @Override
            public void onPackageClick(ResourcePackageBean bean) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourcePackageBean", bean);
                // Any source type other than "kb" opens the kw introduction screen and is passed
                // on as "kw".
                if (sourceType.equals("kb")) {
                    bundle.putString("SourceType", "kb");
                    Intent intent = new Intent(ResourcePackageFilterActivity.this, ResourcePackageIntroduceActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    bundle.putString("SourceType", "kw");
                    Intent intent = new Intent(ResourcePackageFilterActivity.this, ResourcePackageKwIntroActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onPraisePackage(ResourcePackageBean bean) {
                // Kept so that onSavePraiseFinish knows which row to update.
                currentPackage = bean;
                saveProductPraise();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(packageAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getHomeDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                getHomeDataList();
            }
        });

        getHomeDataList();
    }

    private void setTitleRightButton() {
        String gradeString = "";
        if (grade == 24) {
            gradeString = "学前";
        } else if (grade == 1) {
            gradeString = "一年级";
        } else if (grade == 2) {
            gradeString = "二年级";
        } else if (grade == 3) {
            gradeString = "三年级";
        } else if (grade == 4) {
            gradeString = "四年级";
        } else if (grade == 5) {
            gradeString = "五年级";
        } else if (grade == 6) {
            gradeString = "六年级";
        } else if (grade == 7) {
            gradeString = "初一";
        } else if (grade == 8) {
            gradeString = "初二";
        } else if (grade == 9) {
            gradeString = "初三";
        }
        gradeName.setText(gradeString);
    }

    public void getHomeDataList() {
        if (getHomeDataListEntry == null) {
            getHomeDataListEntry = new GetHomeDataListEntry(this, this);
        }

        int pageNo = 1;
        // The page number comes from the loaded data: the next page is one past the page number
        // stored on the last loaded package. For example, if the last item has pageNo 2, load-more
        // asks for page 3. A refresh or an empty list asks for page 1.
        if (isRefresh || packageList == null || packageList.size() == 0) {
            pageNo = 1;
        } else {
            pageNo = packageList.get(packageList.size() - 1).getPageNo() + 1;
        }

        String kbTcode = "";
        String kwTcode = "";

        if (sourceType.equals("kb")) {
            kbTcode = homeIconBean.getTcode();
            gradeStr = "" + grade;
        } else {
            kwTcode = homeIconBean.getTcode();
        }

        // Ten packages are requested per page. kbTcode or kwTcode carries the icon code, depending
        // on the source type, and the other stays empty.
        getHomeDataListEntry.getHomeDataList(kbTcode, gradeStr, sourceType, kwTcode, pageNo, 10);
    }

    @Override
    public void onGetDataListFinish(String resultCode, String resultMsg, List<ResourcePackageBean> data) {
        // The spinner for this kind of request is stopped before the result code is checked, so a
        // failure still ends the refresh or load-more animation. A refresh drops the old rows only
        // here, so they stay visible while the request runs.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            packageList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            if (data != null && data.size() != 0) {
                packageList.addAll(data);
                packageAdapter.setData(packageList);
            } else {
                // An empty page keeps the rows already loaded. The empty view appears only when
                // nothing has been loaded at all.
                if (packageList == null || packageList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                    packageAdapter.setData(new ArrayList<>());
                }
                CommonUtils.showShortToast(this, "暂无更多资源包");
            }
        } else {
            if (packageList == null || packageList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                packageAdapter.setData(new ArrayList<>());
            }
            CommonUtils.showShortToast(this, resultMsg);
        }
    }

    private void bindClicks() {
        gradeName.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.grade_name:
                // The popup is anchored to the title bar and given the current grade.
                popuWindow.showView(titleBar);
                popuWindow.setGrade(grade);
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    private PraiseResourcePackageEntry praiseResourceEntry;
    private ResourcePackageBean currentPackage;

    public void saveProductPraise() {
        if (praiseResourceEntry == null) {
            praiseResourceEntry = new PraiseResourcePackageEntry(this, this);
        }
        String userId = "" + getUserModule().getUserId();
        // currentPackage must already be set; onPraisePackage sets it before calling this method.
        String productId = "" + currentPackage.getId();
        showProgressDialog(this, "正在提交数据，请稍后...");
        praiseResourceEntry.saveProductPraise(userId, productId);
    }

    @Override
    public void onSavePraiseFinish(String resultCode, String resultMsg, int praiseNum) {
        dismissProgressDialog();
        // The result code gives the new praise state: "0" marks the package as not praised and "1"
        // as praised, each with the server's new count. Any other code only shows the message.
        if (resultCode.equals("0")) {
            CommonUtils.showShortToast(this, "取消成功");
            currentPackage.setIsMark(0);
            currentPackage.setPraiseNum(praiseNum);
            // The row is found with indexOf on packageList, so the package object must still be in
            // the list for the right row to redraw.
            int index = packageList.indexOf(currentPackage);
            packageAdapter.notifyItemChanged(index);
        } else if (resultCode.equals("1")) {
            CommonUtils.showShortToast(this, "点赞成功");
            currentPackage.setIsMark(1);
            currentPackage.setPraiseNum(praiseNum);
            int index = packageList.indexOf(currentPackage);
            packageAdapter.notifyItemChanged(index);
        } else {
            CommonUtils.showShortToast(this, resultMsg);
        }
    }
}
