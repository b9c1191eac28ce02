/*
 * Shows a student's homework tasks in a pull-to-refresh list, loading them page by page through a
 * request entry whose callback, onGetTaskListFinish, either replaces or extends taskList and then
 * pushes it to the adapter. Pull-down, date selection, a successful return from a homework screen
 * and an update event all empty the list and reload from page 1. Pull-up asks for the page after
 * the one the last loaded item came from. Update events that arrive while the fragment is hidden
 * are held in needRefresh and replayed in onResume. Tapping an item opens an activity chosen by
 * the task's type and record status.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.StudentHomeworkTaskListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.DeleteTaskInfoEntry;
import com.cyrevel.wisdom.entry.GetHomeworkTaskInfoListEntry;
import com.cyrevel.wisdom.event.UpdateHomeworkMainEventMessage;
import com.cyrevel.wisdom.student.activity.DoOralObjectHomeworkActivity;
import com.cyrevel.wisdom.student.activity.HomeWorkDetailActivity;
import com.cyrevel.wisdom.student.activity.LittleExamBriefActivity;
import com.cyrevel.wisdom.student.activity.StudentDoOralHomeworkActivity;
import com.cyrevel.wisdom.student.activity.StudentDoWrittenHomeworkActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherObjectiveHomeWorkDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentHomeworkTaskListFragment extends BaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener
        , GetHomeworkTaskInfoListEntry.TeacherTaskInfoListListener {
    public static final int PostHomeWorkRequest = 0x77;
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    private StudentHomeworkTaskListAdapter homeworkTaskListAdapter;
    private List<HomeworkTaskInfoBean> taskList = new ArrayList<>();
    /**
     * Set when an update event arrives while the fragment is not visible. onResume clears it and
     * reloads.
     */
    private boolean needRefresh = false;
    /**
     * Request code used for every homework screen opened for a result. onActivityResult reloads
     * only for this code together with RESULT_OK.
     */
    private static final int DoHomeworkRequest=0x67;
    private GetHomeworkTaskInfoListEntry getStudentTaskInfoListEntry;
    private DeleteTaskInfoEntry deleteTaskInfoEntry;
    private HomeworkTaskInfoBean deleteTask;
    /**
     * Tells onGetTaskListFinish whether a response replaces the list and ends a refresh (true) or
     * is appended and ends a load-more (false). It also decides which page getStudentTaskInfoList
     * asks for.
     */
    private boolean isRefresh = false;

    /**
     * Filter values passed to the list request. Both start empty and are changed only by
     * onDateSelected.
     */
    private String dataNum="";
    private String searchDate="";

    public static StudentHomeworkTaskListFragment newInstance() {
        StudentHomeworkTaskListFragment fragment = new StudentHomeworkTaskListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_homework_task_list_layout, null, false);
        ButterKnife.bind(this, view);
        // EventBus rejects a second registration of the same subscriber, and onCreateView can run
        // more than once for one fragment instance, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        homeworkTaskListAdapter = new StudentHomeworkTaskListAdapter(getActivity());
        homeworkTaskListAdapter.setOnItemClickListener(this);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(homeworkTaskListAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getStudentTaskInfoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getStudentTaskInfoList();
            }
        });
        // Initial load. isRefresh is false and taskList is empty here, so page 1 is requested and
        // the response ends a load-more rather than a refresh.
        getStudentTaskInfoList();

    }



    /**
     * Stores both arguments into the request filter fields, then reloads from page 1.
     */
    public void onDateSelected(String date,String num){
        dataNum=date;
        searchDate=num;
        refreshTaskList();
    }


    /**
     * Creates the entry lazily with this fragment as listener, so results come back through
     * onGetTaskListFinish. Each page holds 20 items.
     */
    private void getStudentTaskInfoList() {
        if (getStudentTaskInfoListEntry == null) {
            getStudentTaskInfoListEntry = new GetHomeworkTaskInfoListEntry(getActivity(), this);
        }
        int pageNo = 1;

        // Loading more continues after the page of the last loaded item
        if (!isRefresh && taskList != null && taskList.size() != 0) {
            // For example, if the last item reports page 2, the next request asks for page 3. A
            // refresh or an empty list always asks for page 1.
            pageNo += taskList.get(taskList.size() - 1).getPageNo();
        }
        String userId = getUserModule().getUserId() + "";

        getStudentTaskInfoListEntry.getStudentTaskInfoList(userId, "", "",
                searchDate, dataNum, "", pageNo + ""
                , 20 + "");


    }


    public void bindClick() {


    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHomeworkListEventBus(UpdateHomeworkMainEventMessage message) {
        // Only what == 0 triggers a reload. Other values are ignored.
        switch (message.getWhat()) {
            case 0:
                // A hidden fragment defers the reload until onResume instead of fetching now.
                if (isVisible()) {
                    refreshTaskList();
                } else {
                    needRefresh = true;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            refreshTaskList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreateView, then cancels and drops both request
        // entries.
        EventBus.getDefault().unregister(this);
        if (getStudentTaskInfoListEntry != null) {
            getStudentTaskInfoListEntry.cancelEntry();
            getStudentTaskInfoListEntry = null;
        }

        if (deleteTaskInfoEntry != null) {
            deleteTaskInfoEntry.cancelEntry();
            deleteTaskInfoEntry = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A user whose VIP flag is not 1 only sees a dialog, and no task is opened.
        int type=getUserModule().getIsVip();
        if(type!=1){
            showVipDialog("\u8be5\u8d44\u6e90\u4e3aVIP\u4f1a\u5458\u4e13\u5c5e,\u8bf7\u5148\u5f00\u901aVIP\u4f1a\u5458,\u662f\u5426\u8981\u5f00\u901aVIP\u4f1a\u5458\uff1f");
            return;
        }
        startAudioStopService();
        // position indexes taskList directly, so the adapter must show items in taskList order.
        // This holds because the adapter is only ever given taskList or an empty list.
        HomeworkTaskInfoBean homeworkTaskInfoBean = taskList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", homeworkTaskInfoBean);




        // Maps the task type string to a route code. An unrecognized type keeps -1, which no case
        // below handles, so nothing is opened after the audio stop service has started.
        int activityType = -1;
        switch (homeworkTaskInfoBean.getTaskType()) {
            case "oralObject":
                activityType = 1;
                break;
            case "oral":
                activityType = 0;
                break;
            case "evaluation":
                activityType = 3;
                break;
            case "objective":
                activityType = 2;
                break;
            case "written":
                activityType = 4;
                break;
            case "exam": {
                activityType = 5;
                break;
            }
        }

        switch (activityType) {
            case 0:
                openActivityForResult(StudentDoOralHomeworkActivity.class, bundle, DoHomeworkRequest);
                break;
            case 1:
                openActivityForResult(DoOralObjectHomeworkActivity.class, bundle, DoHomeworkRequest);
                break;
            case 3:
            case 2: {
                // Record status 3 opens the detail activity without asking for a result, so
                // returning from it does not reload the list.
                if (homeworkTaskInfoBean.getRecordStatus() == 3) {
                    openActivity(TeacherObjectiveHomeWorkDetailActivity.class, bundle);
                } else {
                    openActivityForResult(HomeWorkDetailActivity.class, bundle, DoHomeworkRequest);
                }
                break;
            }
            case 4: {
                openActivityForResult(StudentDoWrittenHomeworkActivity.class, bundle, DoHomeworkRequest);
            }
            break;
            case 5: {
                // Same split as the objective case: status 3 goes to the detail screen without a
                // result, and any other status goes to the exam brief for a result.
                if (homeworkTaskInfoBean.getRecordStatus() == 3) {
                    openActivity(TeacherObjectiveHomeWorkDetailActivity.class, bundle);
                } else {
                    openActivityForResult(LittleExamBriefActivity.class, bundle, DoHomeworkRequest);
                }
            }
            break;


        }

    }


    @Override
    public void onGetTaskListFinish(String code, String msg, List<HomeworkTaskInfoBean> taskInfoBeanList) {
        // On refresh the old items are dropped before the new page is added. On load-more the page
        // is appended to what is already shown.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            taskList.clear();
            homeworkTaskListAdapter.setData(taskList);
        } else {
            refreshLayout.finishLoadMore();
        }

        emptyView.setVisibility(View.GONE);
        // "0" marks success. An empty success page adds nothing and leaves the empty view hidden.
        if (code.equals("0")) {
            if (taskInfoBeanList != null && taskInfoBeanList.size() != 0) {
                taskList.addAll(taskInfoBeanList);
                homeworkTaskListAdapter.setData(taskList);
            }

        } else {
            // On failure with items already shown, they stay, and the message is toasted unless
            // this is the very first response. With nothing shown, the empty state view appears.
            if (taskList != null && taskList.size() != 0) {
                homeworkTaskListAdapter.setData(taskList);
                if(! isFirstRequest){
                    CommonUtils.showShortToast(getActivity(), msg);
                }

            } else {
                homeworkTaskListAdapter.setData(new ArrayList<HomeworkTaskInfoBean>());
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                emptyView.setVisibility(View.VISIBLE);
            }

        }
        // Cleared after the first response of any outcome, so later failures show their message.
        isFirstRequest=false;
    }

    private boolean isFirstRequest=true;

    /**
     * Emptying taskList first makes getStudentTaskInfoList ask for page 1 whatever isRefresh
     * holds. isRefresh keeps its last value, so the response ends whichever mode was last used.
     */
    public void refreshTaskList() {
        taskList.clear();
        homeworkTaskListAdapter.setData(taskList);
        getStudentTaskInfoList();


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a homework screen reloads the list. It starts at page 1
        // because taskList is emptied first.
        if (requestCode == DoHomeworkRequest ) {
            if (resultCode == Activity.RESULT_OK) {

                taskList.clear();
                homeworkTaskListAdapter.setData(taskList);
                getStudentTaskInfoList();
            }
        }

    }

}
