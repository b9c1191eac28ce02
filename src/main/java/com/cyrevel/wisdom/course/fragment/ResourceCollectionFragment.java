/*
 * Shows the current user's collected resources in a three-column grid with pull-to-refresh and
 * load-more, and opens a resource when its cell is tapped. Every load goes through
 * getProductLoverList, which picks a page number and asks one reused GetProductLoverListEntry for
 * 20 items. The answer arrives in onGetListFinish, which appends to collectList and passes the
 * list to the adapter. The isRefresh flag is set before each request and read again when the
 * answer arrives, so it decides whether old items are dropped and which refresh indicator is
 * stopped. onResume starts over from page 1 every time.
 */
package com.cyrevel.wisdom.course.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetProductLoverListEntry;

import java.util.ArrayList;
import java.util.List;

public class ResourceCollectionFragment extends BaseFragment implements View.OnClickListener,
        GetProductLoverListEntry.ProductLoverListListener,
        RecycleCommonAdapter.OnItemClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    private GridLayoutManager gridLayoutManager;
    private ResourceGridRecyclerAdapter adapter;

    /**
     * Holds the items from all pages loaded so far; it is passed to the adapter after each
     * non-empty page, and the page number of its last item drives the next load-more request.
     */
    private List<ResourceBean> collectList = new ArrayList<>();

    private GetProductLoverListEntry getProductLoverListEntry;
    /**
     * True when the next answer should replace the list (pull-to-refresh or resume), false when it
     * should be appended (load-more).
     */
    private boolean isRefresh = false;

    private TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener;

    public static ResourceCollectionFragment newInstance() {
        ResourceCollectionFragment fragment = new ResourceCollectionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_resource_collection_layout, null, false);
        // Fields must be bound before initViews and bindClick run, because both use them.
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    public void setListener(TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ResourceGridRecyclerAdapter(getActivity(), true);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                getProductLoverList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getProductLoverList();
            }
        });
    }

    public void getProductLoverList() {
        // The entry is created on first use and reused for every page; onDestroy cancels it and
        // drops it.
        if (getProductLoverListEntry == null) {
            getProductLoverListEntry = new GetProductLoverListEntry(getActivity(), this);
        }
        String userId = "" + getUserModule().getUserId();

        // Page 1 is requested unless this is a load-more with items already present; then the page
        // after the last item's page is requested. Example: 40 items are loaded and the last one
        // reports page 2, so pageNo becomes 3.
        int pageNo = 1;
        if (!isRefresh && collectList != null && collectList.size() != 0) {
            pageNo = collectList.get(collectList.size() - 1).getPageNo() + 1;
        }
        // Asks for 20 items per page.
        getProductLoverListEntry.getProductLoverList(userId, pageNo, 20);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                // The back arrow acts like the system back key.
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onGetListFinish(String stateCode, String message, List<ResourceBean> resourceBeans) {
        // Stops whichever indicator the request started; a refresh also discards the old items
        // before the new ones are added.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            collectList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        // A state code of "0" takes the success branch; any other code is handled as a failure.
        if (stateCode.equals("0")) {
            // An empty page clears the grid only when nothing was loaded before; otherwise earlier
            // pages stay visible and only the message is shown, as when load-more runs past the
            // last page.
            if (resourceBeans == null || resourceBeans.size() == 0) {
                if (collectList == null || collectList.size() == 0) {
                    adapter.setData(new ArrayList<ResourceBean>());
                }
                CommonUtils.showShortToast(getActivity(), message);
            } else {
                collectList.addAll(resourceBeans);
                adapter.setData(collectList);
            }
        } else {
            // On failure the empty view and the message appear only when no items are held; with
            // items already shown, the list is left as it is and no message appears.
            if (collectList == null || collectList.size() == 0) {
                collectList.clear();
                adapter.setData(new ArrayList<ResourceBean>());
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), message);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions that collectList does not hold.
        if (collectList == null || collectList.size() <= position) {
            return;
        }
        ResourceBean resourceBean = collectList.get(position);
        // These three product types open directly, with no VIP check.
        if (resourceBean.getProductType().equals("savant") ||
                resourceBean.getProductType().equals("sound") ||
                resourceBean.getProductType().equals("microclass")) {
            ProductOperationUtils.openProductResource(getActivity(), resourceBean, false, false);
        } else {
            // Any other type marked VIP (getIsVip() == 1) opens only for VIP users; a non-VIP
            // student is offered a sign-up dialog, and every other user type gets a short toast
            // instead.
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the list and setting isRefresh makes every resume, the first one included,
        // rebuild the list from page 1.
        collectList.clear();
        isRefresh = true;
        getProductLoverList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the entry's work and drops it; a later getProductLoverList call would build a
        // new one.
        if (getProductLoverListEntry != null) {
            getProductLoverListEntry.cancelEntry();
            getProductLoverListEntry = null;
        }
    }
}
