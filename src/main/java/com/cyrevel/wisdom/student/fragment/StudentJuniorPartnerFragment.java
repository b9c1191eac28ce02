/*
 * Shows the students of the class given by getUserModule's class id in a four-column grid, minus
 * the entry whose user id matches the current user, and opens StudentGrowthWorldActivity for a
 * tapped student. GetStudentByClassIdEntry delivers the list to onGetStudentFinish, which either
 * filters it and hands it to the adapter, or shows the empty view and a toast. An EventBus
 * subscription, registered in onCreateView and removed in onDestroyView, marks the list stale when
 * user info changes, and onResume then reloads it.
 */
package com.cyrevel.wisdom.student.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.StudentJuniorPartnerGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.StudentBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetStudentByClassIdEntry;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.student.activity.StudentGrowthWorldActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentJuniorPartnerFragment extends BaseFragment implements View.OnClickListener, GetStudentByClassIdEntry.GetStudentByClassIdListener, RecycleCommonAdapter.OnItemClickListener {

    public StudentJuniorPartnerFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.junior_partner_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    /**
     * Last list delivered by the entry, minus the user. onItemClick indexes into it, so it has to
     * match what the adapter was given.
     */
    private List<StudentBean> studentList = new ArrayList<>();
    private StudentJuniorPartnerGridAdapter adapter;
    private GetStudentByClassIdEntry getStudentByClassIdEntry;
    /**
     * Set by a user-info update event and consumed by the next onResume, so the reload happens
     * once the fragment is showing again.
     */
    private boolean needRefresh = false;

    public static StudentJuniorPartnerFragment newInstance() {
        StudentJuniorPartnerFragment fragment = new StudentJuniorPartnerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_junior_partner_layout, null, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        // Four students per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StudentJuniorPartnerGridAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        getStudentByClassId();
    }

    private void getStudentByClassId() {
        if (getStudentByClassIdEntry == null) {
            getStudentByClassIdEntry = new GetStudentByClassIdEntry(getActivity(), this);
        }
        int classId = getUserModule().getClassId();
        // The empty view serves as a loading indicator until onGetStudentFinish hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getStudentByClassIdEntry.getStudentByClassId("" + classId);
    }

    public void bindClick() {

    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadUserInfoEventBus(UpdateUserInfoEventMessage updateUserInfoEventMessage) {
        // Only messages whose what is 0 mark the list stale; all others are ignored. Delivery
        // happens on the main thread.
        if (updateUserInfoEventMessage.getWhat() == 0) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload, so each event causes at most one reload.
        if (needRefresh) {
            getStudentByClassId();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancelling and dropping the entry stops a pending answer, and the next view creation
        // builds a new entry.
        if (getStudentByClassIdEntry != null) {
            getStudentByClassIdEntry.cancelEntry();
            getStudentByClassIdEntry = null;
        }
    }

    @Override
    public void onGetStudentFinish(String resultCode, String msg, List<StudentBean> studentBeenList) {
        // Hidden first; the empty and error branches show it again in the empty state and clear
        // the adapter.
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            if (studentBeenList == null || studentBeenList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), "暂无小伙伴");
                adapter.clearData();
            } else {
                // The delivered list itself is kept, then edited in place by
                // removeSelfFromStudent.
                this.studentList = studentBeenList;
                removeSelfFromStudent();
                adapter.setData(this.studentList);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            CommonUtils.showShortToast(getActivity(), msg);
            adapter.clearData();
        }
    }

    /**
     * Removes only the first student whose user id equals the current user's, then stops. The
     * iterator's remove is used so the list can change while it is being walked.
     */
    private void removeSelfFromStudent() {
        Iterator<StudentBean> studentBeanIterator = studentList.iterator();
        while (studentBeanIterator.hasNext()) {
            StudentBean studentBean = studentBeanIterator.next();
            if (studentBean.getUserId() == getUserModule().getUserId()) {
                studentBeanIterator.remove();
                break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is used as an index into studentList; the chosen bean is passed as a Parcelable
        // under the key "StudentBean".
        StudentBean studentBean = studentList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("StudentBean", studentBean);
        openActivity(StudentGrowthWorldActivity.class, bundle);
    }
}
