/*
 * Shows one student's result for a homework task: a header with a photo, a title and a colored
 * score line, and a five-column grid of the task's topic models fetched from the server. onCreate
 * binds the views, reads the intent extras and then builds the views, and building the views
 * starts the fetch. The fetch callback replaces the task bean and the model list and recomputes
 * the score. A teacher sees the student passed in the extras, while any other user sees their own
 * photo, and the look_homework flag also affects whose record is fetched. Tapping a topic opens
 * DoHomeWorkActivity at that topic.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.CheckStuObjectiveHKRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;
import com.cyrevel.wisdom.student.activity.DoHomeWorkActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TeacherObjectiveHomeWorkDetailActivity extends BaseActivity implements View
        .OnClickListener, GetTaskDetailEntry.TeacherTaskInfoListListener,
        CheckStuObjectiveHKRecyclerAdapter.CheckStuObjectiveStateAdapterListener {

    /**
     * Comes from the extras and must be set before initViews runs, because getTaskDetail and
     * getResultString read it; a successful fetch replaces it with the server's bean.
     */
    private HomeworkTaskInfoBean taskInfoBean;
    /**
     * Starts empty and is replaced by the server's list on success, so onStudentTopicClick indexes
     * the same list the adapter shows.
     */
    private List<TopicModelBean> modelList = new ArrayList<>();
    /**
     * Read when the user type is teacher or lookHomework is true; in other cases it may stay null.
     */
    private HKStudentBean studentBean;
    private ClassInfoBean currentClass;
    private String modelName = "";
    private GetTaskDetailEntry getTaskDetailEntry;
    /**
     * When true, a non-teacher user fetches studentBean's record instead of their own.
     */
    private boolean lookHomework;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    private CheckStuObjectiveHKRecyclerAdapter adapter;
    @BindView(R.id.homework_detail_list_recycler_view)
    RecyclerView recycleView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.homework_correct_rate)
    TextView homeworkCorrectRate;
    @BindView(R.id.student_photo)
    SimpleDraweeView studentPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_objective_homework_detail_layout);
        ButterKnife.bind(this);

        // Must run before initViews, which reads the beans this method fills.
        getBundleExtras();

        initViews();
        bindClick();

    }

    /**
     * Each key is optional; a missing key leaves its field at the default of null, an empty string
     * or false.
     */
    private void getBundleExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = (HomeworkTaskInfoBean) bundle.getParcelable("HomeworkTaskInfoBean");
            modelName = taskInfoBean.getModelName();
        }
        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }
        if (bundle != null && bundle.containsKey("HKClassBean")) {
            currentClass = bundle.getParcelable("HKClassBean");
        }
        if (bundle != null && bundle.containsKey("look_homework")) {
            lookHomework = bundle.getBoolean("look_homework");
        }
    }

    private void initViews() {
        // A teacher's header shows the student from the extras with a score straight away; any
        // other user type shows their own photo and gets a score only when the fetch returns.
        if (getUserModule().getUserType().equals("teacher")) {
            ImageLoader.loadImage(studentPhoto, studentBean.getLogoUrl());
            title.setText(studentBean.getUserName() + "的练习详情");
            // The correct rate is a fraction and is truncated, so 0.856 gives 85.
            int resultScore = BigDecimal.valueOf(studentBean.getCorrectRate()).movePointRight(2).intValue();
            setStudentScore(resultScore);
        } else {
            ImageLoader.loadImage(studentPhoto, getUserModule().getLogoUrl());
            title.setText("练习详情");
        }

        // Five topics per row; the adapter is attached before getTaskDetail runs because that
        // method calls adapter.setData.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        recycleView.setLayoutManager(layoutManager);
        adapter = new CheckStuObjectiveHKRecyclerAdapter(this, this);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(adapter);

        getTaskDetail();
    }

    private void getTaskDetail() {
        // Created once and reused on later fetches; this activity serves as both its context and
        // its listener.
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this, this);
        }
        // Clears the grid and shows the loading state while the request is in flight;
        // onGetTaskDetailFinish hides it again.
        modelList.clear();
        adapter.setData(modelList);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        int schoolTaskId = taskInfoBean.getId();
        String studentId;
        // Ids are sent as strings, so a teacher viewing student 42 on task 7 sends "7" and "42".
        if (getUserModule().getUserType().equals("teacher") || lookHomework) {
            studentId = studentBean.getUserId() + "";
        } else {
            studentId = getUserModule().getUserId() + "";
        }
        getTaskDetailEntry.getTaskDetail(schoolTaskId + "", studentId);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @OnClick({R.id.img_share})
    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    /**
     * Dispatches on the view id: share opens ShareToCircleActivity with the current task and
     * student, and back closes this screen.
     */
    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_share:
                ShareToCircleActivity.jumpActivity(this, taskInfoBean, studentBean);
                break;
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Response code "0" means success here; any other code switches to the empty state and shows
     * msg in a toast.
     */
    @Override
    public void onGetTaskDetailFinish(String responseCode, String msg,
                                      HomeworkTaskInfoBean topicTaskInfoBean) {
        // Hidden first in both branches; on success with a missing or empty model list, only
        // taskInfoBean changes and the grid stays as getTaskDetail cleared it.
        emptyView.setVisibility(View.GONE);
        if (responseCode.equals("0")) {
            taskInfoBean = topicTaskInfoBean;
            if (topicTaskInfoBean.getStudentRecordInfo() != null && topicTaskInfoBean
                    .getStudentRecordInfo().getModelList() != null && topicTaskInfoBean
                    .getStudentRecordInfo().getModelList().size() != 0) {
                modelList = topicTaskInfoBean.getStudentRecordInfo().getModelList();
                for (TopicModelBean modelBean : modelList) {
                    // Each model is given do-state 3 and has its item list rebuilt through
                    // CommonUtils before the adapter sees it.
                    modelBean.setDoState(3);
                    modelBean.setItemlist(CommonUtils.initDataBaseTopicBeanList(modelBean
                            .getItemlist()));
                }
                adapter.setData(modelList);
                // Uses the record's rate, truncated the same way as in initViews, and replaces any
                // score already shown in the header.
                setStudentScore(BigDecimal.valueOf(topicTaskInfoBean.getStudentRecordInfo()
                        .getCorrectRate()).movePointRight(2).intValue());

            }
        } else {
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            CommonUtils.showShortToast(this, msg);
        }

    }

    /**
     * Colors only the tail of the text, starting at length minus one minus the digit count; "综合
     * 85%" has length 6, so the span starts at 3 and covers "85%", while "平均分 85", also of length
     * 6, starts at 3 and covers " 85".
     */
    public void setStudentScore(int score) {
        String color = CommonUtils.getTextColorByScore(score);

        SpannableStringBuilder spannable = new SpannableStringBuilder("");
        String resultString = getResultString(score);
        spannable.append(resultString);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), spannable.length
                () - 1 - (score + "").length(), spannable.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        homeworkCorrectRate.setText(spannable);
    }

    /**
     * The label depends on the task type: exam shows a correct rate, evaluation shows an average
     * with no percent sign, and the other listed types show a combined percent.
     */
    private String getResultString(int score) {
        String result = "";
        String taskType = taskInfoBean.getTaskType();
        switch (taskType) {
            case "oralObject":
                result = "综合" + " " + score + "%";
                break;
            case "objective":
                result = "综合" + " " + score + "%";
                break;
            case "written":
                result = "综合" + " " + score + "%";
                break;
            case "exam":
                result = "正确率" + " " + score + "%";
                break;
            case "oral":
                result = "综合" + " " + score + "%";
                break;
            case "evaluation":
                result = "平均分" + " " + score;
                break;
        }
        return result;
    }

    @Override
    public void onStudentTopicClick(int index, int itemPosition) {
        // The model and the task go across through static setters on DoTopicListPresenter; only
        // the topic position and the optional class travel in the bundle.
        DoTopicListPresenter.setTopicModelBean(modelList.get(index));
        DoTopicListPresenter.setTaskInfoBean(taskInfoBean);
        Bundle bundle = new Bundle();
        bundle.putInt("TopicIndex", itemPosition);
        if (currentClass != null) {
            bundle.putParcelable("HKClassBean", currentClass);
        }
        openActivity(DoHomeWorkActivity.class, bundle);
    }
}
