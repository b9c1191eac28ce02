/*
 * Shows a paged list of "tool" resource packages, with pull-to-refresh, load-more when scrolled to
 * the end, and a tap opening the package's introduction. getResourceList works out the next page
 * from the last loaded item and asks GetResourcePackageListEntry for 20 items. The answer arrives
 * in onGetListFinish, which appends items, marks the end on "-2", or shows the empty state. The
 * swipe, touch and scroll listeners and the callback share the isRefreshing, isLoadingMore and
 * last flags. Loading starts in onResume, which reloads from page 1 on every resume.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DisciplineResourceListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.ResourcePackageIntroduceActivity;
import com.cyrevel.wisdom.entry.GetResourcePackageListEntry;

import java.util.ArrayList;
import java.util.List;

public class LittleToolsFragment extends BaseFragment implements View.OnClickListener, GetResourcePackageListEntry.ResourcePackageListListener, DisciplineResourceListRecyclerAdapter.DisciplineResourceAdapterListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * isLoadingMore stops the scroll listener sending a second page request while one is pending;
     * isRefreshing makes the touch listener swallow touches. onGetListFinish clears both flags.
     */
    private boolean isLoadingMore = false, isRefreshing = false;
    /**
     * Accumulates every loaded page in order; the adapter is always handed the whole list, and its
     * last element decides the next page number.
     */
    private List<ResourcePackageBean> kbList;
    private DisciplineResourceListRecyclerAdapter adapter;
    /**
     * Becomes true on a "-2" result, and from then on scrolling asks for no more pages.
     */
    private boolean last = false;
    /**
     * Created on the first request and reused for later pages; cancelled and dropped in onDestroy.
     */
    private GetResourcePackageListEntry getKbEntry;

    public static LittleToolsFragment newInstance() {
        Bundle args = new Bundle();
        LittleToolsFragment fragment = new LittleToolsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LittleToolsFragment() {
        // Created here so that onResume and refresh can clear it without a null check.
        kbList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Any user type other than exactly "teacher" gets the student layout.
        if (getUserModule().getUserType().equals("teacher")) {
            view = inflater.inflate(R.layout.fragment_teacher_little_tools_layout, null, false);
        } else {
            view = inflater.inflate(R.layout.fragment_student_little_tools_layout, null, false);
        }
        // Binding must come before initViews and bindClick, since both use the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DisciplineResourceListRecyclerAdapter(getActivity(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#1680E2"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list makes getResourceList start again at page 1.
                last = false;
                kbList.clear();
                isRefreshing = true;
                getResourceList();
            }
        });

        //防止new页面或刷新时，用户操作页面触发加载或刷新的功能
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isRefreshing) {   //isRefresh为Ture时，禁止其他触发器刷新及加载
                    // Consuming the event stops the list from scrolling, so the scroll listener
                    // cannot start a load-more during a refresh.
                    return true;
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // Fires when the last item is visible and the user scrolls toward the end: with 20
                // items and the last visible index 19, 19 + 1 == 20 and dy > 0.
                if ((lastVisibleItem + 1 == totalItemCount) && (dy > 0)) {
                    Log.d("test", "loading executed");
                    if (isLoadingMore) {
                        Log.d("test", "ignore manually update!");
                    } else {
                        Log.d("test", "下拉刷新");
                        // A further page is requested here only until a "-2" result has set last.
                        // A refresh or onResume resets it to false.
                        if (!last) {
                            // Set before the request so that scroll events in the same gesture hit
                            // the isLoadingMore branch instead of sending another request.
                            isLoadingMore = true;
                            getResourceList();
                        }
                    }
                }
            }
        });
    }

    public void getResourceList() {
        if (getKbEntry == null) {
            getKbEntry = new GetResourcePackageListEntry(getActivity(), this);
        }
        // The loading state is shown for every request, including load-more; onGetListFinish hides
        // it again.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Pages are counted from 1: with an empty list the request is for page 1; if the last
        // loaded item reports page 2, the request is for page 3.
        int pageNo = 1;
        if (kbList != null && kbList.size() != 0) {
            pageNo = kbList.get(kbList.size() - 1).getPageNo() + 1;
        }
        // Sends five empty strings, the type "tool", and the page number and page size 20 as
        // strings.
        getKbEntry.getPackageList("", "", "", "", "", "tool", pageNo + "", 20 + "");
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id
                    .back_arrow:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetListFinish(String result, String errMsg, List<ResourcePackageBean> classList, String typeName) {
        // The flags are cleared for every result, so a failed request does not block later refresh
        // or load-more.
        isLoadingMore = false;
        isRefreshing = false;
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        // "0" with items appends them; "0" with none only shows errMsg. "-2" marks the end. Any
        // other code keeps loaded pages, and shows the empty state only when nothing was loaded.
        if (result.equals("0")) {
            if (classList != null && classList.size() != 0) {
                kbList.addAll(classList);
                adapter.setData(kbList);
            } else {
                CommonUtils.showShortToast(getActivity(), errMsg);
            }
        } else if (result.equals("-2")) {
            last = true;
            CommonUtils.showShortToast(getActivity(), errMsg);
        } else {
            if (kbList == null || kbList.size() == 0) {
                kbList.clear();
                adapter.setData(kbList);
                // The empty view was hidden just above, so it is made visible again here with the
                // empty state.
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            }
            CommonUtils.showShortToast(getActivity(), errMsg);
        }
    }

    /**
     * 页面恢复时，重新获取资源列表
     */
    @Override
    public void onResume() {
        // onCreateView starts no request, so this is where the first page is loaded; each later
        // resume also drops the list and reloads from page 1.
        super.onResume();
        last = false;
        kbList.clear();
        isRefreshing = true;
        getResourceList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The entry is dropped after cancelling, so a later getResourceList would create a new
        // one.
        if (getKbEntry != null) {
            getKbEntry.cancelEntry();
            getKbEntry = null;
        }
    }

    @Override
    public void onClickPackage(ResourcePackageBean classBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourcePackageBean", classBean);
        openActivity(ResourcePackageIntroduceActivity.class, bundle);
    }
}
