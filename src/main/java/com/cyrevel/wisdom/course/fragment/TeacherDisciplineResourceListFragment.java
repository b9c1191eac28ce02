/*
 * Shows a teacher's resource-package list for one discipline and grade, split into two tabs whose
 * loaded pages are kept in kbList and kwList, above a rotating banner of recommended items.
 * onCreateView binds the views, and initViews wires pull-to-refresh and scroll paging, then sends
 * the first list request and the recommendation request. getResourceList works out the next page
 * from the last loaded item and records the requesting tab in requestState. onGetListFinish then
 * appends the reply to that tab's list and shows it only if the tab is still visible. courseState
 * is the visible tab, switched by the two tab views, and onDestroyView cancels both outstanding
 * requests.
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

public class TeacherDisciplineResourceListFragment extends BaseFragment implements View.OnClickListener, GetResourcePackageListEntry.ResourcePackageListListener, DisciplineResourceListRecyclerAdapter.DisciplineResourceAdapterListener, GetRecommendListEntry.GetRecommendListListener {

    /**
     * Both default to "" and are replaced in onCreate only when the arguments contain the key;
     * both are sent with every package-list request, and disciplineCode is also sent with the
     * recommendation request.
     */
    private String disciplineCode = "", grade = "";

    private DisciplineResourceListRecyclerAdapter disciplineResourceListRecyclerAdapter;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.course_class)
    TextView courseClass;
    @BindView(R.id.course_extras)
    TextView courseExtras;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.convenient_banner)
    ConvenientBanner convenientBanner;

    private TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener;

    /**
     * Items accumulate across pages for tab 0 (kbList) and tab 1 (kwList); the page number of the
     * last item decides which page is requested next, so a list is cleared only by a refresh of
     * its own tab.
     */
    private List<ResourcePackageBean> kbList = new ArrayList<>(), kwList = new ArrayList<>();
    /**
     * Visible tab, 0 or 1; set only by the tab clicks in onViewClick.
     */
    private int courseState = 0;
    /**
     * Tab of the request in flight; its reply is stored in that tab's list.
     */
    private int requestState = 0;
    /**
     * isLoadingMore is set by scroll paging and isRefreshing by pull-to-refresh, and every
     * package-list reply clears both; kbLast or kwLast is set by a "-2" reply and stops scroll
     * paging for that tab until a refresh resets it.
     */
    private boolean isLoadingMore = false, isRefreshing = false, kbLast = false, kwLast = false;


    /**
     * The argument keys written here are the ones onCreate looks for.
     */
    public static TeacherDisciplineResourceListFragment newInstance(String disciplineCode, String grade) {
        TeacherDisciplineResourceListFragment fragment = new TeacherDisciplineResourceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("disciplineCode", disciplineCode);
        bundle.putString("grade", grade);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("disciplineCode")) {
            disciplineCode = bundle.getString("disciplineCode");
        }
        if (bundle != null && bundle.containsKey("grade")) {
            grade = bundle.getString("grade");
        }
    }

    /**
     * Holds the single package-list request in flight for either tab; getResourceList cancels it
     * before creating a new one, so only the newest request is expected to reply.
     */
    private GetResourcePackageListEntry getKbEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_discipline_resource_list_layout, null, false);
        ButterKnife.bind(this, rootView);
        // initViews uses the bound views, so it must run after ButterKnife.bind; it also sends the
        // first requests.
        initViews();
        bindClick();
        return rootView;
    }

    public void setListener(TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        disciplineResourceListRecyclerAdapter = new DisciplineResourceListRecyclerAdapter(getActivity(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(disciplineResourceListRecyclerAdapter);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#1680E2"));
        // Only the visible tab is reset: emptying its list makes getResourceList ask for page 1
        // again, and clearing its last flag re-enables scroll paging.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
        // Returning true consumes every touch while a refresh is pending, so the just-cleared list
        // cannot be scrolled into another load.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isRefreshing) {
                    return true;
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last adapter item is visible and the user scrolls down; for
                // example, with 20 items, a last visible position of 19 gives 19 + 1 == 20.
                if (linearLayoutManager.findLastVisibleItemPosition() + 1 == disciplineResourceListRecyclerAdapter.getItemCount()) {
                    if (dy > 0) {
                        Log.d("test", "loading executed");
                        // Repeated scroll events arrive while a page is loading; the flag stops
                        // them from cancelling and reissuing the same request.
                        if (isLoadingMore) {
                            Log.d("test", "ignore manually update!");
                        } else {
                            Log.d("test", "下拉刷新");
                            if (courseState == 0 && !kbLast) {
                                isLoadingMore = true;
                                getResourceList();
                            } else if (courseState == 1 && !kwLast) {
                                isLoadingMore = true;
                                getResourceList();
                            }
                        }
                    }
                }
            }
        });
        getResourceList();
        getRecommendList();
    }

    private GetRecommendListEntry getRecommendListEntry;

    /**
     * The entry is created once and reused; it asks for page 1 with size 20, and its reply arrives
     * in the three-argument onGetListFinish.
     */
    private void getRecommendList() {
        if (getRecommendListEntry == null) {
            getRecommendListEntry = new GetRecommendListEntry(getActivity(), this);
        }
        getRecommendListEntry.getRecommendList("product", disciplineCode, getUserModule().getUserType(), 1 + "", 20 + "");
    }

    /**
     * Shows the loading state, then requests the next page of the visible tab: page 1 when its
     * list is empty, otherwise the last item's page number plus one (last item from page 2 gives
     * page 3).
     */
    public void getResourceList() {
        if (getKbEntry != null) {
            getKbEntry.cancelEntry();
        }
        getKbEntry = new GetResourcePackageListEntry(getActivity(), this);
        String pageNoType = "";
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        int pageNo = 1;
        if (courseState == 0) {
            pageNoType = "kb";
            if (kbList == null || kbList.size() == 0) {
                pageNo = 1;
            } else {
                pageNo = kbList.get(kbList.size() - 1).getPageNo() + 1;
            }
        } else if (courseState == 1) {
            pageNoType = "kw";
            if (kwList == null || kwList.size() == 0) {
                pageNo = 1;
            } else {
                pageNo = kwList.get(kwList.size() - 1).getPageNo() + 1;
            }
        }
        // courseState can change before the reply arrives, so the tab is captured here and
        // onGetListFinish files the reply by this value.
        requestState = courseState;
        // Page size is fixed at 20.
        getKbEntry.getPackageList(grade, disciplineCode, "", "", pageNoType, "Product", "" + pageNo, 20 + "");
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        courseClass.setOnClickListener(this);
        courseExtras.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Selecting a tab fetches its first page only when that tab has nothing loaded; otherwise the
     * cached list is shown without a request, and any reply still pending is filed under
     * requestState.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.course_class:
                courseState = 0;
                resetCourseTab();
                if (kbList == null || kbList.size() == 0) {
                    getResourceList();
                } else {
                    disciplineResourceListRecyclerAdapter.setData(kbList);
                }
                break;
            case R.id.course_extras:
                courseState = 1;
                resetCourseTab();
                if (kwList == null || kwList.size() == 0) {
                    getResourceList();
                } else {
                    disciplineResourceListRecyclerAdapter.setData(kwList);
                }
                break;
        }
    }

    /**
     * The selected tab gets the selected drawable and white text; the other gets a transparent
     * background and grey text.
     */
    private void resetCourseTab() {
        if (courseState == 0) {
            courseClass.setBackgroundResource(R.drawable.course_teacher_tab_selected_bg);
            courseClass.setTextColor(Color.parseColor("#ffffff"));
            courseExtras.setBackgroundColor(Color.parseColor("#00000000"));
            courseExtras.setTextColor(Color.parseColor("#7f7f7f"));
        } else if (courseState == 1) {
            courseExtras.setBackgroundResource(R.drawable.course_teacher_tab_selected_bg);
            courseExtras.setTextColor(Color.parseColor("#ffffff"));
            courseClass.setBackgroundColor(Color.parseColor("#00000000"));
            courseClass.setTextColor(Color.parseColor("#7f7f7f"));
        }
    }


    /**
     * Every package-list reply first clears both loading flags, stops the refresh spinner and
     * hides the loading view. Status "0" appends items, "-2" marks the requesting tab as finished,
     * and any other status shows the empty state only when nothing is loaded; each of these paths
     * can toast msg.
     */
    @Override
    public void onGetListFinish(String status, String msg, List<ResourcePackageBean> recordList, String tag) {
        isLoadingMore = false;
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        // Results go to the tab that made the request; the tag argument is not
        // consulted.
        if (status.equals("0")) {
            if (requestState == 0) {
                if (recordList == null || recordList.size() == 0) {
                    CommonUtils.showShortToast(getActivity(), msg);
                } else {
                    kbList.addAll(recordList);
                    // The items are kept even if the user has switched tabs meanwhile, but they
                    // are displayed only when the requesting tab is the visible one.
                    if (courseState == 0) {
                        disciplineResourceListRecyclerAdapter.setData(kbList);
                    }
                }
            } else if (requestState == 1) {
                if (recordList == null || recordList.size() == 0) {
                    CommonUtils.showShortToast(getActivity(), msg);
                } else {
                    kwList.addAll(recordList);
                    if (courseState == 1) {
                        disciplineResourceListRecyclerAdapter.setData(kwList);
                    }
                }
            }
        } else if (status.equals("-2")) {
            // 已加载到最后一页
            if (requestState == 0) {
                kbLast = true;
            } else if (requestState == 1) {
                kwLast = true;
            }
            CommonUtils.showShortToast(getActivity(), msg);
        } else {
            if (requestState == 0) {
                // On a failure, pages already loaded stay on screen; the empty state replaces the
                // list only when the requesting tab has nothing and is visible.
                if ((kbList == null || kbList.size() == 0) && courseState == 0) {
                    kbList.clear();
                    disciplineResourceListRecyclerAdapter.setData(kbList);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                }
            } else if (requestState == 1) {
                if ((kwList == null || kwList.size() == 0) && courseState == 1) {
                    kwList.clear();
                    disciplineResourceListRecyclerAdapter.setData(kwList);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                }
            }
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onClickPackage(ResourcePackageBean packageBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourcePackageBean", packageBean);
        openActivity(ResourcePackageIntroduceActivity.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getKbEntry != null) {
            getKbEntry.cancelEntry();
            getKbEntry = null;
        }
        if (getRecommendListEntry != null) {
            getRecommendListEntry.cancelEntry();
            getRecommendListEntry = null;
        }
    }

    @Override
    public void onGetListFinish(String status, String msg, List<ResourceBean> recordList) {
        if (status.equals("0")) {
            if (recordList != null && recordList.size() != 0) {
                bannerList = recordList;
                showBannerList();
            }
        }
    }

    /**
     * Starts empty; onResume restarts auto-turning only once this holds items.
     */
    private List<ResourceBean> bannerList = new ArrayList<>();

    /**
     * Rebuilds the banner pages from bannerList, using the two drawables as page indicators, and
     * starts turning pages every 5000 ms.
     */
    private void showBannerList() {
        convenientBanner
                .setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        final ResourceBean resourceBean = bannerList.get(position);
                        // Copies the product id into id before the bean is handed to
                        // openProductResource.
                        resourceBean.setId(resourceBean.getProductId());
                        // VIP-only items open only for VIP users; a non-VIP student gets a dialog
                        // offering VIP, and any other non-VIP user gets a toast. Items that are
                        // not VIP-only always open.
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
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turning stops in onPause and restarts here, but only when a banner has been loaded.
        if (bannerList != null && bannerList.size() != 0) {
            convenientBanner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }
}
