/*
 * Shows a student's resource packages for one discipline and grade, split across two tabs, with a
 * recommendation banner above the list. Tab state lives in courseState: 0 selects the "kb" scene
 * and kbList, and 1 selects the "kw" scene and kwList. getResourceList pages each tab
 * independently, and both pull-to-refresh and scroll-to-end lead into it. Replies come back
 * through onGetListFinish, which appends to the active tab's list and clears the loading flags.
 * The banner is filled once from a separate recommend request and turns only while the fragment is
 * resumed.
 */
package com.cyrevel.wisdom.course.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cyrevel.ui.NetworkImageHolderView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.DisciplineResourceListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.ResourcePackageIntroduceActivity;
import com.cyrevel.wisdom.entry.GetRecommendListEntry;
import com.cyrevel.wisdom.entry.GetResourcePackageListEntry;

import java.util.ArrayList;
import java.util.List;

public class StudentDisciplineResourceListFragment extends BaseFragment implements View.OnClickListener, GetResourcePackageListEntry.ResourcePackageListListener, DisciplineResourceListRecyclerAdapter.DisciplineResourceAdapterListener, GetRecommendListEntry.GetRecommendListListener {

    /**
     * Each annotated field is filled by ButterKnife.bind in onCreateView, so the fields are only
     * usable between that call and onDestroyView.
     */
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.discipline_name)
    TextView disciplineName;
    @BindView(R.id.course_class)
    TextView courseClass;
    @BindView(R.id.course_extras)
    TextView courseExtras;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;

    /**
     * Stays empty if the argument is absent; it is then sent as-is in both list requests.
     */
    private String disciplineCode = "";
    private String grade = "";
    /**
     * Accumulated pages of the course_class tab; the last element's page number decides which page
     * is requested next.
     */
    private List<ResourcePackageBean> kbList = new ArrayList<>();
    private List<ResourcePackageBean> kwList = new ArrayList<>();
    private DisciplineResourceListRecyclerAdapter disciplineResourceListRecyclerAdapter;

    private GetResourcePackageListEntry getKbEntry;

    /**
     * Active tab: 0 means course_class / "kb", and 1 means course_extras / "kw". Other values make
     * getResourceList send an empty scene and page 1.
     */
    private int courseState = 0;
    private TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener;
    /**
     * Blocks a second scroll-triggered load until the current reply arrives or the request is
     * cancelled.
     */
    private boolean isLoadingMore = false;
    /**
     * While true, the RecyclerView's touch listener consumes every touch, so the list can't be
     * scrolled mid-refresh.
     */
    private boolean isRefreshing = false;
    /**
     * Set when a reply for that tab has flag "-2". Further scroll loads are skipped until a
     * refresh resets the flag.
     */
    private boolean kbLast = false;
    private boolean kwLast = false;

    private GetRecommendListEntry getRecommendListEntry;
    private List<ResourceBean> bannerList = new ArrayList<>();

    /**
     * The bundle keys must match the ones onCreate reads back.
     */
    public static StudentDisciplineResourceListFragment newInstance(String disciplineCode, String grade) {
        StudentDisciplineResourceListFragment fragment = new StudentDisciplineResourceListFragment();
        Bundle args = new Bundle();
        args.putString("disciplineCode", disciplineCode);
        args.putString("grade", grade);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave both fields at their empty-string defaults instead of null.
        Bundle date = getArguments();
        if (date != null && date.containsKey("disciplineCode")) {
            disciplineCode = date.getString("disciplineCode");
        }

        if (date != null && date.containsKey("grade")) {
            grade = date.getString("grade");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_student_discipline_resource_list_layout, null, false);
        // Binding has to come before initViews, which dereferences the bound views straight away.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    public void setListener(TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // A code outside these four leaves the discipline name at whatever the layout sets.
        if (disciplineCode.equals("Chinese")) {
            disciplineName.setText(getString(R.string.course_chinese));
        } else if (disciplineCode.equals("Math")) {
            disciplineName.setText(getString(R.string.course_maths));
        } else if (disciplineCode.equals("English")) {
            disciplineName.setText(getString(R.string.course_english));
        } else if (disciplineCode.equals("Other")) {
            disciplineName.setText(getString(R.string.course_extras));
        }

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        disciplineResourceListRecyclerAdapter = new DisciplineResourceListRecyclerAdapter(getActivity(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(disciplineResourceListRecyclerAdapter);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#1680E2"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the active list and its last-page flag makes getResourceList compute
                // page 1 again.
                if (courseState == 0) {
                    kbLast = false;
                    kbList.clear();
                } else if (courseState == 1) {
                    kwLast = false;
                    kwList.clear();
                }
                isRefreshing = true;
                getResourceList();
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isRefreshing;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only while scrolling down with the final row visible. For example, with 20
                // items, last visible index 19 gives 19 + 1 == 20.
                if (linearLayoutManager.findLastVisibleItemPosition()
                        + 1 == disciplineResourceListRecyclerAdapter.getItemCount() && dy > 0) {
                    Log.d("test", "loading executed");

                    if (isLoadingMore) {
                        Log.d("test", "ignore manually update!");
                    } else {
                        Log.d("test", "下拉刷新");

                        if (courseState == 0) {
                            if (!kbLast) {
                                isLoadingMore = true;
                                getResourceList();
                            }
                        } else if (courseState == 1) {
                            if (!kwLast) {
                                isLoadingMore = true;
                                getResourceList();
                            }
                        }
                    }
                }
            }
        });

        // The first page of the default tab and the banner are requested on every view creation.
        getResourceList();
        getRecommendList();
    }

    private void getRecommendList() {
        if (getRecommendListEntry == null) {
            getRecommendListEntry = new GetRecommendListEntry(getActivity(), this);
        }
        // Asks for page 1 with 20 items. Paging values are passed to the entry as strings.
        getRecommendListEntry.getRecommendList("product", disciplineCode, getUserModule().getUserType(), 1 + "", 20 + "");
    }

    public void getResourceList() {
        // The entry is created lazily because cancelPendingList and onDestroyView null it. The
        // next call builds a fresh one.
        if (getKbEntry == null) {
            getKbEntry = new GetResourcePackageListEntry(getActivity(), this);
        }
        String scene = "";
        int pageNo = 1;
        // The loading state is shown before the request. onGetListFinish or cancelPendingList
        // hides it again.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        if (courseState == 0) {
            scene = "kb";
            if (kbList != null && kbList.size() != 0) {
                // The next page is one past the last loaded item's page. If the last item reports
                // page 3, page 4 is requested; an empty list requests page 1.
                pageNo = pageNo + kbList.get(kbList.size() - 1).getPageNo();
            }
        } else if (courseState == 1) {
            scene = "kw";
            if (kwList != null && kwList.size() != 0) {
                pageNo = pageNo + kwList.get(kwList.size() - 1).getPageNo();
            }
        }
        // The scene is what onGetListFinish later compares against the active tab.
        getKbEntry.getPackageList(grade, disciplineCode, "", "", scene, "Product", pageNo + "", 20 + "");
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        courseClass.setOnClickListener(this);
        courseExtras.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed through onClickViewAnimal. The base class is expected to call
        // onViewClick, which holds the per-view handling.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.course_class:
                // Only a real tab change cancels the in-flight request. Tapping the current tab
                // again keeps it running.
                if (courseState != 0) {
                    cancelPendingList();
                }
                courseState = 0;
                resetCourseTab();
                // A tab with nothing cached fetches page 1; otherwise its cached list is shown
                // without a request.
                if (kbList == null || kbList.size() == 0) {
                    getResourceList();
                } else {
                    disciplineResourceListRecyclerAdapter.setData(kbList);
                }
                break;
            case R.id.course_extras:
                if (courseState != 1) {
                    cancelPendingList();
                }
                courseState = 1;
                resetCourseTab();
                if (kwList == null || kwList.size() == 0) {
                    getResourceList();
                } else {
                    disciplineResourceListRecyclerAdapter.setData(kwList);
                }
                break;
            default:
        }
    }

    /**
     * Needed because onGetListFinish returns before clearing the flags when the scene does not
     * match. Without this reset, isLoadingMore or isRefreshing could stay set after a tab switch.
     */
    private void cancelPendingList() {
        if (getKbEntry != null) {
            getKbEntry.cancelEntry();
            getKbEntry = null;
        }
        isLoadingMore = false;
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Styles the active tab as selected and the other with a transparent background and white
     * text.
     */
    private void resetCourseTab() {
        if (courseState == 0) {
            courseClass.setBackgroundResource(R.drawable.course_tab_selected_bg);
            courseClass.setTextColor(Color.parseColor("#000000"));
            courseExtras.setBackgroundColor(Color.parseColor("#00000000"));
            courseExtras.setTextColor(Color.parseColor("#ffffff"));
        } else if (courseState == 1) {
            courseExtras.setBackgroundResource(R.drawable.course_tab_selected_bg);
            courseExtras.setTextColor(Color.parseColor("#000000"));
            courseClass.setBackgroundColor(Color.parseColor("#00000000"));
            courseClass.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onGetListFinish(String flag, String msg, List<ResourcePackageBean> resultBeanList, String pageNo) {
        // pageNo carries the scene of the request. The reply of the tab that was left, cancelled
        // by cancelPendingList, is dropped.
        if (!pageNo.equals(courseState == 0 ? "kb" : "kw")) {
            return;
        }
        // These resets run for every reply of the active tab, success or failure, which ends both
        // load-more and refresh.
        isLoadingMore = false;
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        // With flag "0", a non-empty page is appended and the adapter gets the whole list. An
        // empty page only shows the message.
        if (flag.equals("0")) {
            if (courseState == 0) {
                if (resultBeanList == null || resultBeanList.size() == 0) {
                    CommonUtils.showShortToast(getActivity(), msg);
                } else {
                    kbList.addAll(resultBeanList);
                    disciplineResourceListRecyclerAdapter.setData(kbList);
                }
            } else if (courseState == 1) {
                if (resultBeanList == null || resultBeanList.size() == 0) {
                    CommonUtils.showShortToast(getActivity(), msg);
                } else {
                    kwList.addAll(resultBeanList);
                    disciplineResourceListRecyclerAdapter.setData(kwList);
                }
            }
        } else if (flag.equals("-2")) {
            if (courseState == 0) {
                kbLast = true;
            } else if (courseState == 1) {
                kwLast = true;
            }
            CommonUtils.showShortToast(getActivity(), msg);
        } else {
            // Other flags show the empty state only if the tab has nothing loaded yet; pages
            // already shown stay visible.
            if (courseState == 0 && (kbList == null || kbList.size() == 0)) {
                kbList.clear();
                disciplineResourceListRecyclerAdapter.setData(kbList);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            } else if (courseState == 1 && (kwList == null || kwList.size() == 0)) {
                kwList.clear();
                disciplineResourceListRecyclerAdapter.setData(kwList);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            }
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onClickPackage(ResourcePackageBean packageBean) {
        // The package is handed to the intro screen as a Parcelable under the key
        // "ResourcePackageBean".
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourcePackageBean", packageBean);
        openActivity(ResourcePackageIntroduceActivity.class, bundle);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both entries are cancelled and nulled, so a recreated view builds new ones in
        // getResourceList and getRecommendList.
        if (getKbEntry != null) {
            getKbEntry.cancelEntry();
            getKbEntry = null;
        }
        if (getRecommendListEntry != null) {
            getRecommendListEntry.cancelEntry();
            getRecommendListEntry = null;
        }
    }

    /**
     * Recommend-list callback, an overload told apart from the package-list one by its parameters.
     * A failed or empty reply leaves any existing banner untouched.
     */
    @Override
    public void onGetListFinish(String result, String message, List<ResourceBean> mbBeanList) {
        if (result.equals("0") && mbBeanList != null && mbBeanList.size() != 0) {
            bannerList = mbBeanList;
            showBannerList();
        }
    }


    private void showBannerList() {
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The id is overwritten with the product id before opening, presumably
                        // because openProductResource reads the id.
                        ResourceBean resourceBean = bannerList.get(position);
                        resourceBean.setId(resourceBean.getProductId());
                        // VIP resources open only for VIP users. Other students are offered the
                        // VIP dialog, and non-students get a toast.
                        if (resourceBean.getIsVip() == 1) {
                            if (getUserModule().getIsVip() != 1) {
                                if (getUserModule().getUserType().equals("student")) {
                                    showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                                } else {
                                    CommonUtils.showShortToast(getActivity(), "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                                }
                            } else {
                                ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
                            }
                        } else {
                            ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
                        }
                    }
                });
        //设置轮播
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is restarted only when there is content; before the recommend reply arrives
        // there is nothing to turn.
        if (bannerList != null && bannerList.size() != 0) {
            convenientBanner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        convenientBanner.stopTurning();
    }
}
