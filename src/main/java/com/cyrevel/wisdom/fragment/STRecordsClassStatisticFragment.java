/*
 * Loads per-topic statistics for one class and source and shows them in a three-column grid. A
 * placeholder view shows a loading state while the request runs and an empty state when nothing
 * comes back. newInstance stores classId and sourceId, and onCreate reads them back. onCreateView
 * binds the views, and initViews sets up the grid and starts the request.
 * GetMicroItemStatListEntry answers through onGetListFinish, which fills or clears the adapter.
 * onDestroyView cancels the entry.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.STTopicStatisticRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicStatisticBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetMicroItemStatListEntry;

import java.util.ArrayList;
import java.util.List;

public class STRecordsClassStatisticFragment extends BaseFragment implements View.OnClickListener, GetMicroItemStatListEntry.GetMicroItemStatListListener {

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    /**
     * Created on first use and reused for later requests; onDestroyView cancels it and sets it to
     * null, so the next request builds a new one.
     */
    private GetMicroItemStatListEntry getMicroItemStatListEntry;

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.topic_recycler_view)
    RecyclerView recyclerView;

    private STTopicStatisticRecyclerAdapter adapter;

    /**
     * Both ids stay empty strings when the arguments lack their keys, and the request is still
     * sent with them.
     */
    private String classId = "";
    private String sourceId = "";

    public STRecordsClassStatisticFragment() {
        // Required empty public constructor
    }

    public static STRecordsClassStatisticFragment newInstance(String classId, String sourceId) {

        STRecordsClassStatisticFragment fragment = new STRecordsClassStatisticFragment();

        Bundle bundle = new Bundle();
        bundle.putString("classId", classId);
        bundle.putString("sourceId", sourceId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("classId")) {
            classId = bundle.getString("classId");
        }

        if (bundle != null && bundle.containsKey("sourceId")) {
            sourceId = bundle.getString("sourceId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_st_records_class_statistic_layout, null, false);
        // Binding must happen before initViews and bindClick, because both use the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    /**
     * Replaced by the list from each successful response; it starts empty.
     */
    private List<TopicStatisticBean> topicStatisticList = new ArrayList<>();

    private void initViews() {
        // Three topic cells per row.
        int spanCount = 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new STTopicStatisticRecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        getMicroItemStatList();
    }

    /**
     * Public, so the list can be reloaded; each call first puts the placeholder into its loading
     * state, then sends the request with the stored ids.
     */
    public void getMicroItemStatList(){
        if (getMicroItemStatListEntry == null) {
            getMicroItemStatListEntry = new GetMicroItemStatListEntry(getActivity(), this);
        }

        emptyView.setVisibility(View.VISIBLE);
        // 2: loading state
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);

        getMicroItemStatListEntry.getMicroItemStatList(classId, sourceId);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are passed to the base class's onClickViewAnimal rather than being handled here
        // directly.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        // Only back_arrow is handled; clicks on other ids do nothing.
        switch (view.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request and drops the entry when the view goes away.
        if (getMicroItemStatListEntry != null) {
            getMicroItemStatListEntry.cancelEntry();
            getMicroItemStatListEntry = null;
        }
    }

    @Override
    public void onGetListFinish(String code, String message, List<TopicStatisticBean> topicStatisticList) {
        // The placeholder is hidden first and shown again only in the empty and failure branches
        // below.
        emptyView.setVisibility(View.GONE);
        // "0" is the success code; for example, code "0" with three beans fills three cells, while
        // code "0" with a null or empty list shows the empty state.
        if (code.equals("0")) {
            if (topicStatisticList == null || topicStatisticList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                // 1: empty state
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), "暂无统计数据");
                // The adapter is cleared so no earlier results stay visible behind the empty
                // state.
                adapter.clearData();
                return;
            }

            // The received list is kept and handed to the adapter; no copy is made.
            this.topicStatisticList = topicStatisticList;
            adapter.setData(this.topicStatisticList);
        } else {
            // Any code other than "0" counts as a failure: the empty state is shown, the server's
            // message is toasted and the grid is cleared.
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            CommonUtils.showShortToast(getActivity(), message);
            adapter.clearData();
        }
    }
}
