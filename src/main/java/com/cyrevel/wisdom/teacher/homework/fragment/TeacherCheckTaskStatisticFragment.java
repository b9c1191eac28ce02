/*
 * Shows per-question correct-rate statistics for one homework task in one class as a five-column
 * grid, and opens a question in the answering screen when it is tapped. The task and class arrive
 * as parcelable arguments in onCreate. onCreateView binds the views, builds the grid and starts
 * the correct-rate query. The query's callback processes each module's item list and then hands
 * the modules to the adapter. A tap goes through queryModuleList, which fetches the teacher's task
 * detail once and caches it, then stores the chosen module and the task through
 * DoTopicListPresenter's static setters before starting DoHomeWorkActivity.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.TaskStatisticRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TaskStatisticBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.QueryTaskItemCorrectRateEntry;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;
import com.cyrevel.wisdom.student.activity.DoHomeWorkActivity;

public class TeacherCheckTaskStatisticFragment extends BaseFragment implements View.OnClickListener, QueryTaskItemCorrectRateEntry.QueryTaskItemCorrectRateListener, TaskStatisticRecyclerAdapter.TaskStatisticListener {

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.topic_correct_list_recycler_view)
    RecyclerView recyclerView;
    private TaskStatisticRecyclerAdapter adapter;
    private Unbinder unbinder;

    private TaskStatisticBean taskStatisticBean;
    private HomeworkTaskInfoBean taskInfoBean;
    /**
     * Full task detail from the teacher endpoint; it stays null until the first successful fetch,
     * and every later tap reuses it without another request.
     */
    private HomeworkTaskInfoBean cachedTaskDetail;
    private QueryTaskItemCorrectRateEntry queryTaskItemCorrectRateEntry;
    private ClassInfoBean currentClass;

    /**
     * Both beans travel as parcelables under fixed keys that onCreate reads back;
     * queryTaskItemCorrectRate dereferences both without null checks, so both must be set by the
     * time the view is created.
     */
    public static TeacherCheckTaskStatisticFragment newInstance(HomeworkTaskInfoBean bean, ClassInfoBean classInfoBean) {

        Bundle args = new Bundle();
        args.putParcelable("HomeworkTaskInfoBean", bean);
        args.putParcelable("ClassInfoBean", classInfoBean);
        TeacherCheckTaskStatisticFragment fragment = new TeacherCheckTaskStatisticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("HomeworkTaskInfoBean")) {
            this.taskInfoBean = arguments.getParcelable("HomeworkTaskInfoBean");
        }

        if (arguments != null && arguments.containsKey("ClassInfoBean")) {
            this.currentClass = arguments.getParcelable("ClassInfoBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and no attach, so layout params from the container are not
        // applied to the root view.
        View view = inflater.inflate(R.layout.fragment_teacher_check_task_statistic_layout, null, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        // Five cells per row, each cell being one adapter item.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskStatisticRecyclerAdapter(getActivity(), this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The query is issued from view creation, so it runs again whenever the view is recreated;
        // onDestroyView drops the entry, and queryTaskItemCorrectRate then builds a new one.
        queryTaskItemCorrectRate();

    }

    private void bindClick() {
    }

    private void queryTaskItemCorrectRate() {
        if (queryTaskItemCorrectRateEntry == null) {
            queryTaskItemCorrectRateEntry = new QueryTaskItemCorrectRateEntry(getActivity(), this);
        }
        // The ids are sent as strings: task 12 and class 3 become "12" and "3".
        int taskId = taskInfoBean.getId();
        int classId = currentClass.getClassId();
        showProgressDialog("正在加载，请稍后...");
        queryTaskItemCorrectRateEntry.queryTaskItemCorrectRate(taskId + "", classId + "");
    }

    @Override
    public void onQueryCorrectFinish(String code, String msg, TaskStatisticBean taskStatisticBean) {
        // The dialog is dismissed before the code is checked, so it closes on success and failure
        // alike.
        dismissProgressDialog();
        // "0" marks success; any other code shows the server message as a short toast.
        if (code.equals("0")) {
            this.taskStatisticBean = taskStatisticBean;
            // A missing or empty module list leaves the adapter untouched, so whatever it held
            // before stays on screen.
            if (this.taskStatisticBean != null && this.taskStatisticBean.getModelList() != null && taskStatisticBean.getModelList().size() != 0) {
                for (TopicModelBean modelBean : taskStatisticBean.getModelList()) {
                    // Each module's item list is replaced in place by the CommonUtils result
                    // before the adapter receives the modules.
                    modelBean.setItemlist(CommonUtils.initDataBaseTopicBeanList(modelBean.getItemlist()));
                }
                adapter.setData(taskStatisticBean.getModelList());
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The entry is cancelled and nulled before unbinding, so the next onCreateView starts from
        // a fresh entry.
        if (queryTaskItemCorrectRateEntry != null) {
            queryTaskItemCorrectRateEntry.cancelEntry();
            queryTaskItemCorrectRateEntry = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void queryModuleList(final OnGetModuleListListener getModuleListListener) {
        // A cache hit answers synchronously, on the caller's thread, without touching the network.
        if (cachedTaskDetail != null) {
            if (getModuleListListener != null) {
                getModuleListListener.onGetModuleList(cachedTaskDetail);
            }
            return;
        }
        RetrofitRequest retrofitRequest = RetrofitRequest.getInstance();
        retrofitRequest.getNormalRetrofit().getTaskDetailByTeacher(getUserModule().getUserId(), this.taskInfoBean.getId()).enqueue(new BaseCallback<BaseResponse<HomeworkTaskInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeworkTaskInfoBean> t) {
                cachedTaskDetail = t.getData();
                // The oral model list is also copied onto the argument task bean, so later reads
                // of taskInfoBean see it as well.
                taskInfoBean.setOralModelList(cachedTaskDetail.getOralModelList());
                if (getModuleListListener != null) {
                    getModuleListListener.onGetModuleList(cachedTaskDetail);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Nothing is cached on failure, so the next tap requests the detail again.
                if (getModuleListListener != null) {
                    getModuleListListener.onGetModuleListError();
                }
            }
        });
    }

    @Override
    public void onTopicClick(final int categroyNum, final int position) {
        OnGetModuleListListener getModuleListListener = new OnGetModuleListListener() {

            @Override
            public void onGetModuleList(HomeworkTaskInfoBean taskInfoBean) {
                // The static setters run before openActivity, so the module and task are already
                // stored when the activity is launched.
                DoTopicListPresenter.setTopicModelBean(taskInfoBean.getModelList().get(categroyNum));
                DoTopicListPresenter.setTaskInfoBean(taskInfoBean);
                Bundle optionBundle = new Bundle();
                optionBundle.putInt("TopicIndex", position);
                if (currentClass != null) {
                    optionBundle.putParcelable("HKClassBean", currentClass);
                }
                openActivity(DoHomeWorkActivity.class, optionBundle);
            }

            @Override
            public void onGetModuleListError() {

            }
        };
        queryModuleList(getModuleListListener);
    }

    /**
     * Replaces the class only; the correct-rate query reads currentClass when the view is created,
     * so a later change does not refresh the grid.
     */
    public void setCurrentClass(ClassInfoBean currentClass) {
        this.currentClass = currentClass;
    }

    /**
     * Delivers the task detail from queryModuleList, either from the cache or from the network
     * callback.
     */
    private interface OnGetModuleListListener {
        void onGetModuleList(HomeworkTaskInfoBean taskInfoBean);

        void onGetModuleListError();
    }
}
