/*
 * Lets the user pick one catalog entry of a resource for timed playback. The resource comes from
 * the arguments and fills the title. onCreateView requests the resource detail, and a successful
 * reply's catalog list fills a vertical list. A tapped entry goes to the
 * TimingPlayCatalogListener. While the resource still needs buying or VIP, only the first entry of
 * the first catalog can be chosen. The root view consumes every touch it receives.
 */
package com.cyrevel.wisdom.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.TimingPlayChooseCategoryRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetProductLoverListEntry;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;

import java.util.List;

public class TimingPlayCatalogChooseFragment extends BaseFragment implements View.OnClickListener, GetProductLoverListEntry.ProductLoverListListener,
        GetResourceDetailEntry.ResourceDetailListener, TimingPlayChooseCategoryRecyclerAdapter.ChooseCatalogListener, View.OnTouchListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    private ResourceBean resourceBean;
    private TimingPlayCatalogListener listener;
    private GetResourceDetailEntry getResourceDetailEntry;
    private TimingPlayChooseCategoryRecyclerAdapter adapter;

    /**
     * A priced resource stays locked until purchase is 1. A free resource is locked only when it
     * is VIP-only and the user is not VIP. Example: salePrice 0, isVip 1 and user isVip 0 give
     * true. A null resource gives false.
     */
    private boolean isShowPayVip() {
        if (resourceBean != null) {

            if (resourceBean.getSalePrice() != 0) {
                return resourceBean.getPurchase() != 1;
            } else {
                //资源价格为0,会员可以免费学习
                return resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1;
            }
        }
        return false;
    }

    /**
     * The key must match the one onCreate reads.
     */
    public static TimingPlayCatalogChooseFragment newInstance(ResourceBean resourceBean) {
        TimingPlayCatalogChooseFragment microListFragment = new TimingPlayCatalogChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        microListFragment.setArguments(bundle);
        return microListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timing_play_choose_catalog_layout, null, false);
        ButterKnife.bind(this, view);
        // onTouch always returns true, so touches on this fragment's root are consumed there.
        view.setOnTouchListener(this);
        initViews();
        bindClick();
        return view;
    }

    public void setListener(TimingPlayCatalogListener listener) {
        this.listener = listener;
    }

    /**
     * resourceBean is required from here on, since the title and the request read it.
     */
    private void initViews() {
        title.setText(resourceBean.getProductName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TimingPlayChooseCategoryRecyclerAdapter(getActivity(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        getResourceDetail();
    }

    //    获取资源详细列表
    public void getResourceDetail() {
        // Created lazily, reused across calls and cancelled in onDestroy.
        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(getActivity(), this);
        }
        int resourceId = resourceBean.getId();
        String productType = resourceBean.getProductType();
        getResourceDetailEntry.getResourceDetail("" + resourceId, productType);
    }

    @Override
    public void onGetResourceDetailFinish(String result, String msg, ResourceBean bean) {
        if (result.equals("0")) {
            resourceBean = bean;
            adapter.setDataList(bean.getCatalogList());
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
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
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getResourceDetailEntry != null) {
            getResourceDetailEntry.cancelEntry();
            getResourceDetailEntry = null;
        }
    }

    @Override
    public void onItemClick(ResourceCatalogSubBean bean) {
        if (isShowPayVip()) {
            List<ResourceCatalogBean> catalogList = resourceBean.getCatalogList();
            if (catalogList != null && catalogList.size() > 0) {
                List<ResourceCatalogSubBean> microList = catalogList.get(0).getMicroList();
                if (microList != null && microList.size() > 0 && microList.get(0) != bean) {
                    ToastUtils.show("该资源需要购买或者开通VIP才可选择!");
                    return;
                }
            }
        }
        if (listener != null) {
            listener.onCatalogChoose(bean);
        }
    }

    @Override
    public void onGetListFinish(String result, String msg, List<ResourceBean> beanList) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Receives the catalog entry the user is allowed to choose.
     */
    public interface TimingPlayCatalogListener {
        void onCatalogChoose(ResourceCatalogSubBean bean);
    }
}
