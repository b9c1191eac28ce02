/*
 * Shows a list of resources in a three-column grid and reports a tapped resource to the host's
 * PackageSubListListener. The host supplies data through setDataList and the purchase flag through
 * setNeedPurchase, and both reach the adapter only after onCreateView has built it. The click
 * handler reads the same list that was last handed to the adapter, so a position always maps into
 * that list.
 */
package com.cyrevel.wisdom.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.adapter.PackageSubRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class PackageSubListFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Starts as an empty list so that initViews can give the adapter a list before any data
     * arrives.
     */
    private List<ResourceBean> resourceList;
    private ResourceBean resourceBean;
    private PackageSubRecyclerAdapter adapter;

    public static PackageSubListFragment newInstance() {
        Bundle args = new Bundle();
        PackageSubListFragment fragment = new PackageSubListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PackageSubListFragment() {
        resourceList = new ArrayList<>();
    }

    public interface PackageSubListListener {
        void onResourceClick(ResourceBean resourceBean);
    }

    private PackageSubListListener listener;

    public void setListener(PackageSubListListener listener) {
        this.listener = listener;
    }

    public void setNeedPurchase(boolean needPurchase) {
        // The flag is not stored, so a call made before onCreateView is lost.
        if (adapter != null) {
            adapter.setNeedPurchase(needPurchase);
        }
    }

    /**
     * 设置列表数据
     */
    public void setDataList(List<ResourceBean> resourceList) {
        // The field is replaced along with the adapter data, so click positions index the same
        // list the adapter shows; this needs the adapter, so it must follow onCreateView.
        this.resourceList = resourceList;
        adapter.setData(this.resourceList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound_play_list_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        // Three columns: items 0, 1 and 2 form the first row, and item 3 starts the second.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid does not pass its scroll deltas to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new PackageSubRecyclerAdapter(getActivity());
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field at click time, so the lookup follows the latest list given to
                // setDataList.
                ResourceBean resourceBean = resourceList.get(position);
                if (listener != null) {
                    listener.onResourceClick(resourceBean);
                }
            }
        });
        adapter.setData(resourceList);
        recyclerView.setAdapter(adapter);
    }

    public void bindClick() {

    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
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
    }
}
