/*
 * Shows every topic of all passed models in one flat list, lets the user edit a topic in
 * OralObjectiveEditFragment, and returns the edited models to the caller. modelList holds the
 * data. topicList is rebuilt from it in model order each time a saved topic is written back with
 * resetTopicBean. The back arrow sets RESULT_OK with ModelList in the result intent, so a caller
 * that started this screen for a result gets the models with every saved edit.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.adapter.OralObjectivePreviewAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.fragment.OralObjectiveEditFragment;

import java.util.ArrayList;
import java.util.List;

public class OralObjectiveHomeworkPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private OralObjectivePreviewAdapter adapter;

    private OralObjectiveEditFragment oralObjectiveEditFragment;
    private List<TopicModelBean> modelList = new ArrayList<>();
    /**
     * A flat copy of every model's item list in model order. It is rebuilt only by initModelList
     * and is what the adapter displays.
     */
    private List<TopicBean> topicList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral_objective_homework_preview_layout);
        ButterKnife.bind(this);
        getExtraBundles();
        initViews();
        bindClicks();
    }

    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("ModelList")) {
            modelList = bundle.getParcelableArrayList("ModelList");
        }
    }

    private void initViews() {
        initModelList();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new OralObjectivePreviewAdapter(this);
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes topicList, the same list handed to the adapter, so it points at
                // the tapped topic.
                TopicBean topicBean = topicList.get(position);
                showOralObjectiveEditFragment(topicBean);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setData(topicList);

    }

    public void initModelList(){
        // Clearing first stops a rebuild from adding topics twice. For example, models with 2 and
        // 3 topics give 5 entries: positions 0–1 come from the first model and 2–4 from the
        // second.
        topicList.clear();
        for(TopicModelBean modelBean : modelList){
            topicList.addAll(modelBean.getItemlist());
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
                Bundle bundle = new Bundle();
                // modelList is either the ArrayList created at field setup or the one read from
                // the extras, so the cast holds. Edits were written into its item lists in place
                // by resetTopicBean.
                bundle.putParcelableArrayList("ModelList", (ArrayList) modelList);//传递修改后的modelList
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    private void showOralObjectiveEditFragment(TopicBean topicBean) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();

        oralObjectiveEditFragment = OralObjectiveEditFragment.newInstance(topicBean);
        oralObjectiveEditFragment.setListener(new OralObjectiveEditFragment.OralObjectiveEditListener() {
            @Override
            public void onTopicSave(TopicBean topicBean) {

                 // The order matters: the saved topic is written into modelList first, then
                 // topicList is rebuilt from it, then the adapter refreshes. Rebuilding first
                 // would show the old topic.
                 resetTopicBean(topicBean);//修改modelList中的topic
                 initModelList();
                 adapter.setData(topicList);

            }
        });

        // Each tapped topic adds a new edit fragment instance on top of fragment_container.
        tran.add(R.id.fragment_container, oralObjectiveEditFragment);
        // Putting the edit fragment on the back stack lets system back remove it and return to the
        // list.
        tran.addToBackStack(null);
        tran.commitAllowingStateLoss();
    }

    /**
     * Replaces the first topic with the same id across all models. The new bean takes the original's
     * position, so topic order in its model is kept. An id with no match leaves modelList
     * unchanged.
     */
    public void resetTopicBean(TopicBean topicBean){
        boolean finshed = false;
        for(TopicModelBean modelBean : modelList) {
            for (TopicBean originalTopic : modelBean.getItemlist()) {
                if (originalTopic.getId() == topicBean.getId()) {
                    int index = modelBean.getItemlist().indexOf(originalTopic);
                    modelBean.getItemlist().set(index, topicBean);
                    finshed = true;
                    // Leaving the loop right after the replacement keeps only the first match
                    // replaced.
                    break;
                }
            }
            // The inner break only leaves the topic loop, so this flag also stops the model loop
            // once a topic has been replaced.
            if(finshed){
                break;
            }
        }
    }
}
