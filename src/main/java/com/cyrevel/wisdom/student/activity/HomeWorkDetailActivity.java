/*
 * Shows the topic models of one homework task for the signed-in student and launches the answering
 * screen for a chosen one. The task arrives as a parcelable in the intent extras. onCreate binds
 * the views, reads the task, sets up the list and at once requests the task detail, whose result
 * comes back through onGetTaskDetailFinish. A task with a single topic model skips the list and
 * opens DoHomeWorkActivity directly. When that screen returns RESULT_OK, webOperate is set, so
 * leaving this screen by the back arrow or the back key also reports RESULT_OK to the caller.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.HomeworkTaskDetailListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailActivity extends BaseActivity implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener,
        GetTaskDetailEntry.TeacherTaskInfoListListener {

    /**
     * Request code for DoHomeWorkActivity, checked in onActivityResult.
     */
    public final static int HomeworkDetailRequest = 104;

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.homework_detail_list_recyclerview)
    RecyclerView recycleView;

    private GetTaskDetailEntry getTaskDetailEntry;

    private HomeworkTaskDetailListAdapter homeworkTaskDetailListAdapter;
    private HomeworkTaskInfoBean taskInfoBean;
    private List<TopicModelBean> modelList = new ArrayList<>();
    /**
     * Set once an answering screen reports RESULT_OK and never reset, so every later exit returns
     * RESULT_OK.
     */
    private boolean webOperate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail_layout);
        ButterKnife.bind(this);
        // Must run before initViews, because initViews starts the request that reads
        // taskInfoBean's id.
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("HomeworkTaskInfoBean")) {
                // Without this extra taskInfoBean stays null and getTaskDetail cannot build its
                // request.
                taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
            }
        }
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        homeworkTaskDetailListAdapter = new HomeworkTaskDetailListAdapter(this);
        homeworkTaskDetailListAdapter.setOnItemClickListener(this);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(homeworkTaskDetailListAdapter);

        getTaskDetail();
    }

    /**
     * Clears the shown list before each load so stale models are not clickable while the request
     * is pending. The progress dialog shown here is dismissed in onGetTaskDetailFinish. The entry
     * is created lazily once and reused for reloads.
     */
    private void getTaskDetail() {
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this, this);
        }

        modelList.clear();
        homeworkTaskDetailListAdapter.setData(modelList);

        showProgressDialog(this, "正在加载数据，请稍后...");
        int taskId = taskInfoBean.getId();
        // Both ids are sent as strings, built by concatenation with an empty string.
        String studentId = "" + getUserModule().getUserId();
        getTaskDetailEntry.getTaskDetail("" + taskId, studentId);
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                // Same exit rule as onBackPressed: report RESULT_OK only if an answering screen
                // succeeded.
                if (webOperate) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getTaskDetailEntry != null) {
            getTaskDetailEntry.cancelEntry();
            getTaskDetailEntry = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes modelList, which must be the same list last given to the adapter.
        TopicModelBean modelBean = modelList.get(position);
        openDoHomeworkActivity(modelBean);
    }

    @Override
    public void onGetTaskDetailFinish(String resultCode, String errorMessage, HomeworkTaskInfoBean infoBean) {
        dismissProgressDialog();
        // A result code of "0" means success; anything else shows errorMessage as a toast and
        // leaves the list as it was.
        if (resultCode.equals("0")) {
            // Replaced with the server's copy so openDoHomeworkActivity passes the refreshed task
            // on.
            taskInfoBean = infoBean;
            // A missing or empty model list leaves the cleared list on screen.
            if (infoBean.getStudentRecordInfo() == null || infoBean.getStudentRecordInfo().getModelList() == null || infoBean.getStudentRecordInfo().getModelList().size() == 0) {
            } else {
                modelList = infoBean.getStudentRecordInfo().getModelList();
                homeworkTaskDetailListAdapter.setData(modelList);
                // With exactly one model there is no choice to make, so the answering screen opens
                // directly.
                if (modelList.size() == 1) {
                    openDoHomeworkActivity(modelList.get(0));
                }
            }
        } else {
            CommonUtils.showShortToast(this, errorMessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HomeworkDetailRequest && resultCode == RESULT_OK) {
            webOperate = true;
            // A single-model task has nothing else to show, so this screen closes and passes
            // RESULT_OK straight up. With several models the detail is reloaded to reflect the
            // finished one.
            if (modelList.size() == 1) {
                setResult(RESULT_OK);
                finish();
            }else {
                getTaskDetail();
            }
        }
    }

    public void openDoHomeworkActivity(TopicModelBean topicModelBean) {
        Bundle bundle = new Bundle();

        // Topic and task reach the next screen through static setters on DoTopicListPresenter, not
        // through the bundle, which stays empty.
        DoTopicListPresenter.setTopicModelBean(topicModelBean);
        DoTopicListPresenter.setTaskInfoBean(taskInfoBean);
        openActivityForResult(DoHomeWorkActivity.class, bundle, HomeworkDetailRequest);
    }

    @Override
    public void onBackPressed() {
        if (webOperate) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
