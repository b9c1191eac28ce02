/*
 * Lists the topic models of an objective homework in a vertical RecyclerView and opens
 * DoHomeWorkActivity for the model the user taps. The task info, model list and class come from
 * intent extras. If no model list was passed, or it was empty, the task's own model list is used.
 * Before the next screen opens, the chosen model and the task are handed to DoTopicListPresenter
 * through static setters, and only the class goes in the bundle. When there is exactly one model,
 * it is opened at once.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.adapter.ObjectiveHomeworkPreviewListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;
import com.cyrevel.wisdom.student.activity.DoHomeWorkActivity;

import java.util.ArrayList;
import java.util.List;

public class ObjectiveHomeworkPreviewActivity extends BaseActivity implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.homework_detail_list_recyclerview)
    RecyclerView recyclerView;
    private ObjectiveHomeworkPreviewListAdapter adapter;

    private HomeworkTaskInfoBean taskInfoBean;
    private ClassInfoBean currentClass;
    /**
     * Starts empty and is replaced only when the ModelList extra is present.
     */
    private List<TopicModelBean> modelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objective_homework_preview_layout);
        ButterKnife.bind(this);
        getExtraBundles();
        initViews();
        bindClicks();
    }

    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = (HomeworkTaskInfoBean) bundle.getParcelable("HomeworkTaskInfoBean");
        }

        if (bundle != null && bundle.containsKey("ModelList")) {
            modelList = bundle.getParcelableArrayList("ModelList");
        }

        if (bundle != null && bundle.containsKey("HKClassBean")) {
            currentClass = bundle.getParcelable("HKClassBean");
        }
    }

    private void initViews() {
        // Falls back to the task's models when ModelList is missing or empty, so in that case the
        // HomeworkTaskInfoBean extra must have been passed.
        if(modelList == null || modelList.size() == 0){
            modelList = taskInfoBean.getModelList();
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ObjectiveHomeworkPreviewListAdapter(this, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setData(modelList);

        // With a single model there is nothing to choose from, so that model opens straight away
        // during setup.
        if (modelList.size() == 1) {
            openDoHomeWorkActivity(modelList.get(0));
        }

    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes modelList, the same list given to adapter.setData, so taps and data
        // line up.
        openDoHomeWorkActivity(modelList.get(position));
    }

    public void openDoHomeWorkActivity(TopicModelBean topicModelBean) {
        // The presenter values are set before openActivity, so they already hold this model and
        // task when the next activity is launched.
        DoTopicListPresenter.setTopicModelBean(topicModelBean);
        DoTopicListPresenter.setTaskInfoBean(taskInfoBean);
        Bundle bundle = new Bundle();
        // The class is optional; when it was not passed in, the bundle stays empty.
        if(currentClass!=null){
            bundle.putParcelable("HKClassBean", currentClass);
        }
        openActivity(DoHomeWorkActivity.class, bundle);
    }

}
