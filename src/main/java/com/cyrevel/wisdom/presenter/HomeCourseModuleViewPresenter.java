/*
 * Runs one home-screen module made of a row of category icons and a grid of resource packages, set
 * up as the in-class module for moduleType 0 and as the extracurricular one otherwise. The
 * constructor binds the views, reads the screen-shape flag, builds both recycler views and
 * requests the first page of packages. The response comes back through onGetDataListFinish. The
 * icon list is supplied separately through setTypeIconList. Clicks on either list look up the item
 * in the presenter's own list and start an activity, with a "kb" or "kw" source type in the
 * bundle.
 */
package com.cyrevel.wisdom.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.GsonUtils;
import com.cyrevel.ui.FullyGridLayoutManager;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.ResourcePackageClassifyActivity;
import com.cyrevel.wisdom.course.activity.ResourcePackageFilterActivity;
import com.cyrevel.wisdom.course.activity.ResourcePackageIntroduceActivity;
import com.cyrevel.wisdom.course.activity.ResourcePackageKwIntroActivity;
import com.cyrevel.wisdom.entry.GetHomeDataListEntry;
import com.cyrevel.wisdom.structure.home.adapter.HomeIconAdapter;
import com.cyrevel.wisdom.structure.home.adapter.HomePackageAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseModuleViewPresenter extends BasePresenter implements GetHomeDataListEntry.GetHomeDataListListener {

    @BindView(R.id.type_recycler_view)
    RecyclerView typeRecyclerView;
    @BindView(R.id.module_name)
    TextView moduleName;
    @BindView(R.id.package_recycler_view)
    RecyclerView packageRecyclerView;

    private HomePackageAdapter packageAdapter;
    private HomeIconAdapter typeAdapter;

    /**
     * Any value other than 0 is treated as the extracurricular module.
     */
    private int moduleType = 0;  //0:课堂，1：课外
    private int typeNumber = 0;

    private List<ResourcePackageBean> packageList = new ArrayList<>();
    private List<HomeIconBean> iconList = new ArrayList<>();
    private GetHomeDataListEntry getHomeDataListEntry;
    /**
     * Read once in the constructor. It picks 4 package columns and a page size of 8 when true, and
     * 3 columns and 6 items otherwise, so one page is two rows.
     */
    private final boolean is43;

    /**
     * The binding has to happen before initViews, which uses the bound views.
     */
    public HomeCourseModuleViewPresenter(BaseActivity activity, View rootView, int moduleType) {
        super(activity);
        ButterKnife.bind(this, rootView);
        this.moduleType = moduleType;
        is43 = ScreenUtils.is43();
        initViews();
    }

    private void initViews() {
        typeAdapter = new HomeIconAdapter(activity);
        if (moduleType == 0) {
            moduleName.setText(R.string.course_study);
            // The icon grid has 3 columns for the in-class module and 5 for the other one. The
            // same count is passed to the adapter.
            typeNumber = 3;
            typeAdapter.setType(HomeIconAdapter.TYPE_KT, typeNumber);
        } else {
            moduleName.setText(R.string.extracurricular_resources);
            typeNumber = 5;
            typeAdapter.setType(HomeIconAdapter.TYPE_KW, typeNumber);
        }

        //类型图标模块
        FullyGridLayoutManager typeLayoutManager = new FullyGridLayoutManager(activity, typeNumber);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        typeAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes iconList, which matches the adapter only because
                // setTypeIconList gives both the same list.
                HomeIconBean bean = iconList.get(position);
                // The "classify" code opens the classify screen with no extras. Any other code
                // opens the filter screen and passes the icon bean.
                if (bean.getTcode().equals("classify")) {

                    Intent intent = new Intent(activity, ResourcePackageClassifyActivity.class);
                    activity.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    if (moduleType == 0)
                        bundle.putString("SourceType", "kb");
                    else bundle.putString("SourceType", "kw");
                    bundle.putParcelable("HomeIconBean", bean);

                    Intent intent = new Intent(activity, ResourcePackageFilterActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        });
        typeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        typeRecyclerView.setAdapter(typeAdapter);

        //课程资源包模块
        FullyGridLayoutManager packageLayoutManager = new FullyGridLayoutManager(activity, is43 ? 4 : 3);
        packageRecyclerView.setLayoutManager(packageLayoutManager);
        // The adapter starts with no data until the first response arrives.
        packageAdapter = new HomePackageAdapter(activity, null, is43 ? 4 : 3);
        packageAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // packageList is replaced together with the adapter data in onGetDataListFinish,
                // so positions stay in step.
                ResourcePackageBean resourcePackageBean = packageList.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourcePackageBean", resourcePackageBean);
                if (moduleType == 0) {
                    bundle.putString("SourceType", "kb");
                    Intent intent = new Intent(activity, ResourcePackageIntroduceActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    bundle.putString("SourceType", "kw");
                    Intent intent = new Intent(activity, ResourcePackageKwIntroActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        packageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        packageRecyclerView.setAdapter(packageAdapter);

        getHomeDataList();
    }

    //获取首页资源包列表
    public void getHomeDataList() {
        // Created once and reused by later refresh calls.
        if (getHomeDataListEntry == null) {
            getHomeDataListEntry = new GetHomeDataListEntry(activity, this);
        }
        String type = moduleType == 0 ? "kb" : "kw";
        int pageSize = is43 ? 8 : 6;
        // Always asks for page 1, so a refresh replaces the grid and never adds a further page.
        getHomeDataListEntry.getHomeDataList("", "", type, "", 1, pageSize);
    }

    @Override
    public void onGetDataListFinish(String errorCode, String errorMessage, List<ResourcePackageBean> packageList) {
        // The error code must not be null. "0" is treated as success, and any other code shows the
        // server's message.
        if (errorCode.equals("0")) {
            // Both lists are compared as JSON so an unchanged response does not reset the adapter.
            // If the same two packages arrive twice, the second setData is skipped.
            if (this.packageList == null || !TextUtils.equals(GsonUtils.objectToJson(this.packageList), GsonUtils.objectToJson(packageList))) {
                this.packageList = packageList;
                packageAdapter.setData(this.packageList);
            }
        } else {
            CommonUtils.showShortToast(activity, errorMessage);
        }
    }

    public void setTypeIconList(List<HomeIconBean> iconList) {
        // A null or empty list is ignored and the earlier icons stay.
        if (iconList == null || iconList.size() == 0) {
            return;
        }
        this.iconList = iconList;
        typeAdapter.setDataList(this.iconList);
    }
}
