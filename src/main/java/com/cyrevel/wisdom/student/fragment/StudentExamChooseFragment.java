/*
 * Lists the exam resource packages for one chosen grade in a paged, pull-to-refresh list, and
 * hands a tapped package to a listener. Picking a grade in the bottom popup sets grade, clears the
 * list and requests page 1. Scrolling to the end requests the next page, numbered from the last
 * loaded bean's pageNo. Requests go through a GetResourcePackageListEntry kept in a field, and its
 * callback is tagged with requestGeneration, so dropPendingRequests (called on refresh, grade
 * change and view teardown) makes answers to earlier requests be ignored. onGetListFinish appends
 * the results or shows a toast or the empty view, then clears the loading and refreshing flags.
 */
package com.cyrevel.wisdom.student.fragment;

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
import butterknife.Unbinder;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.StudentExamChooseAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetResourcePackageListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry is not given this fragment directly: it gets an anonymous wrapper that forwards to
 * onGetListFinish here only while its generation is current.
 */
public class StudentExamChooseFragment extends BaseFragment implements View.OnClickListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener, GetResourcePackageListEntry.ResourcePackageListListener, StudentExamChooseAdapter.StudentExamChooseListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.grade_choose_view)
    AutoRelativeLayout gradeChooseView;
    @BindView(R.id.resource_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    /**
     * Holds the six grade labels shown in the popup; index i stands for grade i + 1, matching the
     * switch in onItemClick.
     */
    private ArrayList<String> gradeList = new ArrayList<>();
    private ScreenBottomStandardPopuWindow popuWindow;
    private StudentExamChooseAdapter adapter;
    /**
     * Holds every package loaded so far for the current grade, page after page. Its last element
     * decides the next page number. It is emptied on refresh, on grade change and on an error
     * result.
     */
    private List<ResourcePackageBean> resourcePackageList = new ArrayList<>();
    /**
     * Grade sent with each request, from 1 to 6; it starts at 1 to match the initial label.
     */
    private int grade = 1;
    private GetResourcePackageListEntry getResourcePackageListEntry;
    /**
     * Set when a scroll-triggered load starts, so later scroll events don't send duplicate
     * requests; reset when a result arrives or requests are dropped.
     */
    private boolean isLoadingMore = false;
    /**
     * True from a pull-to-refresh until its result arrives; while it is set, touches on the list
     * are consumed.
     */
    private boolean isRefreshing = false;
    private boolean last = false;
    private Unbinder unbinder;
    /**
     * Each entry only delivers results of the generation it was created in.
     */
    private int requestGeneration = 0;
    /**
     * Receives the tapped package; if setListener is never called it stays null and taps do
     * nothing.
     */
    private StudentSelfTestingMainFragment.StudentSelfTestingListener listener;

    public void setListener(StudentSelfTestingMainFragment.StudentSelfTestingListener listener) {
        this.listener = listener;
    }

    public static StudentExamChooseFragment newInstance() {
        StudentExamChooseFragment fragment = new StudentExamChooseFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_exam_choose_layout, null, false);
        // The Unbinder is kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        gradeName.setText("一年级");
        initGradeList();
        // The popup reports the chosen row back to this fragment, and onItemClick turns that row
        // into a grade.
        popuWindow = new ScreenBottomStandardPopuWindow(getActivity(), this);
        popuWindow.setTitle("选择年级");
        popuWindow.setDataList(gradeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StudentExamChooseAdapter(getActivity(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#1680E2"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops in-flight answers first, so an old page can't be appended after the clear.
                // isRefreshing must be set after this call, because dropPendingRequests resets it.
                dropPendingRequests();
                last = false;
                resourcePackageList.clear();
                isRefreshing = true;
                getResourcePackageList();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires only when the last adapter item is visible and the scroll moves down. With
                // 20 items (positions 0 to 19), a last visible position of 19 gives 19 + 1 == 20
                // == getItemCount().
                if (linearLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && dy > 0) {
                    Log.d("test", "loading executed");
                    if (isLoadingMore) {
                        Log.d("test", "ignore manually update!");
                    } else {
                        Log.d("test", "下拉刷新");
                        isLoadingMore = true;
                        getResourcePackageList();
                    }
                }
            }
        });
        // First load: page 1 of grade 1.
        getResourcePackageList();
    }

    /**
     * Requests the page after the last loaded one. An empty list gives page 1; if the last bean
     * has pageNo 2, page 3 is requested. Does nothing once the fragment is detached. The entry is
     * created on first use and reused until earlier requests are dropped.
     */
    private void getResourcePackageList() {
        if (getActivity() == null) {
            return;
        }
        if (getResourcePackageListEntry == null) {
            // Captured once per entry. dropPendingRequests bumps requestGeneration and nulls the
            // entry, so callbacks from the old entry fail the check below, and the next new entry
            // captures the new value.
            final int generation = requestGeneration;
            getResourcePackageListEntry = new GetResourcePackageListEntry(getActivity(), new GetResourcePackageListEntry.ResourcePackageListListener() {
                @Override
                public void onGetListFinish(String resultCode, String msg, List<ResourcePackageBean> resourcePackageBeen, String dimensionList) {
                    if (generation == requestGeneration) {
                        StudentExamChooseFragment.this.onGetListFinish(resultCode, msg, resourcePackageBeen, dimensionList);
                    }
                }
            });
        }
        int page = 1;
        if (resourcePackageList != null && resourcePackageList.size() != 0) {
            ResourcePackageBean resourcePackageBean = resourcePackageList.get(resourcePackageList.size() - 1);
            page = resourcePackageBean.getPageNo() + 1;
        }
        // Only the grade, the "exam" type, the page number and a page size of 20 carry values; the
        // other filter arguments are sent empty.
        getResourcePackageListEntry.getPackageList("" + grade, "", "", "", "", "exam", "" + page, "" + 20);
    }

    private void initGradeList() {
        gradeList.clear();
        gradeList.add("一年级");
        gradeList.add("二年级");
        gradeList.add("三年级");
        gradeList.add("四年级");
        gradeList.add("五年级");
        gradeList.add("六年级");
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        gradeChooseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    /**
     * Dispatches by view id. The back arrow acts like the system back key, and the grade row opens
     * the popup anchored at the tapped view.
     */
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
                break;
            case R.id.grade_choose_view:
                if (popuWindow == null) {
                    break;
                }
                popuWindow.show(v);
                break;
        }
    }

    /**
     * Results from any earlier entry are discarded, and the next request builds a fresh entry;
     * clearing both flags keeps a dropped load from blocking new ones.
     */
    private void dropPendingRequests() {
        requestGeneration++;
        getResourcePackageListEntry = null;
        isLoadingMore = false;
        isRefreshing = false;
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind, so a late answer is discarded instead of reaching view fields that
        // unbind has set to null.
        dropPendingRequests();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position) {
        // Position indexes gradeList, so 0 to 5 give grades 1 to 6. Any other position keeps the
        // current grade but still reloads.
        switch (position) {
            case 0:
                grade = 1;
                gradeName.setText("一年级");
                break;
            case 1:
                grade = 2;
                gradeName.setText("二年级");
                break;
            case 2:
                grade = 3;
                gradeName.setText("三年级");
                break;
            case 3:
                grade = 4;
                gradeName.setText("四年级");
                break;
            case 4:
                grade = 5;
                gradeName.setText("五年级");
                break;
            case 5:
                grade = 6;
                gradeName.setText("六年级");
                break;
        }
        dropPendingRequests();
        // Clearing the list and showing it empty removes the previous grade's rows at once, and
        // makes the next request ask for page 1.
        resourcePackageList.clear();
        adapter.setData(resourcePackageList);
        getResourcePackageList();
    }

    @Override
    public void onGetListFinish(String resultCode, String msg, List<ResourcePackageBean> resourcePackageBeen, String dimensionList) {
        if (getActivity() == null) {
            return;
        }
        isLoadingMore = false;
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        // Hidden first, so a success clears an earlier error state; only the last branch shows it
        // again.
        emptyView.setVisibility(View.GONE);
        // "0" with no beans only shows msg and keeps the list, so a load-more past the last page
        // leaves the rows as they are. "0" with beans appends them. "-2" only shows msg. Any other
        // code clears the list and shows the empty view.
        if (resultCode.equals("0")) {
            if (resourcePackageBeen == null || resourcePackageBeen.size() == 0) {
                CommonUtils.showShortToast(getActivity(), msg);
            } else {
                resourcePackageList.addAll(resourcePackageBeen);
                adapter.setData(resourcePackageList);
            }
        } else if (resultCode.equals("-2")) {
            CommonUtils.showShortToast(getActivity(), msg);
        } else {
            resourcePackageList.clear();
            adapter.setData(resourcePackageList);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onClickExam(ResourcePackageBean resourcePackageBean) {
        if (listener != null) {
            listener.openExamDetailChooseFragment(resourcePackageBean);
        }
    }
}
