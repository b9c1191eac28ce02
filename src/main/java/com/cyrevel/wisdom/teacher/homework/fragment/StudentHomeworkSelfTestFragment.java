/*
 * Shows the self-test modules a student can open, loaded from the server through
 * GetSelfTestModelTypeListEntry. Once the views exist, a first request is sent and the empty view
 * shows a loading state. onSelfTestModelFinish then either fills the adapter or switches to an
 * empty state whose refresh button sends the request again. Tapping a row works only for VIP users
 * and opens one of two activities, chosen by the row's tcode.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.StudentSelfTestModelAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetSelfTestModelTypeListEntry;
import com.cyrevel.wisdom.student.activity.StudentOptimizationTestClassifyActivity;
import com.cyrevel.wisdom.student.activity.StudentSelfTestingActivity;

import java.util.ArrayList;
import java.util.List;

public class StudentHomeworkSelfTestFragment extends BaseFragment implements View.OnClickListener, GetSelfTestModelTypeListEntry.GetSelfTestModelListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    private StudentSelfTestModelAdapter adapter;
    private List<HomeIconBean> iconList = new ArrayList<>();

    private GetSelfTestModelTypeListEntry getSelfTestModelTypeListEntry;

    public static StudentHomeworkSelfTestFragment newInstance() {
        StudentHomeworkSelfTestFragment fragment = new StudentHomeworkSelfTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout's root params are not taken from the container. The views
        // are bound here, before initViews touches them.
        View view = inflater.inflate(R.layout.fragment_student_homework_self_test_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StudentSelfTestModelAdapter(getActivity());
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any isVip value other than 1 blocks the click and shows the membership dialog
                // instead of opening a screen.
                if (getUserModule().getIsVip() != 1) {
                    showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                    return;
                }
                Bundle bundle = new Bundle();
                // The position indexes iconList, which holds the same list last given to the
                // adapter, so the two must stay in step.
                HomeIconBean dataModule = iconList.get(position);
                bundle.putParcelable("HomeIconBean", dataModule);
                // Only the tcode optimizationTest goes to the classify screen, and that path
                // passes no bundle. Every other tcode sends the bean to the self-testing screen
                // under the key HomeIconBean.
                if (dataModule.getTcode().equals("optimizationTest")) {//优化检测
                    openActivity(StudentOptimizationTestClassifyActivity.class);
                } else {
                    openActivity(StudentSelfTestingActivity.class, bundle);
                }

            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        emptyView.setListener(new RecycleEmptyView.EmptyViewListener() {
            @Override
            public void onButtonClick() {
                getSelfTestModelTypeList();
            }

            @Override
            public void onDescriptionClick() {

            }
        });

        // The first load runs as soon as the adapter and the empty-view listener are in place.
        getSelfTestModelTypeList();

    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
    }

    public void getSelfTestModelTypeList() {
        // The entry is created lazily and then reused for retries from the empty view's button.
        if (getSelfTestModelTypeListEntry == null) {
            getSelfTestModelTypeListEntry = new GetSelfTestModelTypeListEntry(getActivity(), this);
        }
        // The loading state is shown before sending, and the callback hides it when the result
        // arrives.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getSelfTestModelTypeListEntry.getSelfTestModel("");
    }

    @Override
    public void onSelfTestModelFinish(String code, String msg, List<HomeIconBean> dataModuleList) {
        emptyView.setVisibility(View.GONE);
        // A code of "0" is taken as success, and the returned list becomes both iconList and the
        // adapter data. Any other code clears the rows, toasts msg and shows the empty state with
        // its refresh button so the user can retry.
        if (code.equals("0")) {
            iconList = dataModuleList;
            adapter.setData(iconList);
        } else {
            adapter.setData(new ArrayList<HomeIconBean>());
            CommonUtils.showShortToast(getActivity(), msg);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            emptyView.setRefreshButtonVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getSelfTestModelTypeListEntry != null) {
            // Cancels the pending request and drops the entry, so a later load would build a new
            // one.
            getSelfTestModelTypeListEntry.cancelEntry();
            getSelfTestModelTypeListEntry = null;
        }
    }

    public void bindClick() {
    }
}
