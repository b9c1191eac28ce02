/*
 * Shows the rules screen for a timed quiz and lets the student either start it or submit answers
 * already cached on the device. It reads a HomeworkTaskInfoBean from the intent extras and builds
 * highlighted instructions from it. If the exam status is not 2, a three-second Handler countdown
 * runs before the start button works; otherwise the button reads as ended and a submit button
 * appears only when a student record id is cached. Starting fetches the exam detail, joins every
 * model's items into one list and passes it through static setters on DoTopicListPresenter to
 * DoHomeWorkActivity. Submitting turns the cached answered topics into a JSON array and posts it
 * with the cached record id.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.bean.TopicResult;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetLittleExamDetailEntry;
import com.cyrevel.wisdom.entry.StudentSubmitHomeworkEntry;
import com.cyrevel.wisdom.preferences.HomeworkObjectiveCachePreferences;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LittleExamBriefActivity extends BaseActivity implements View.OnClickListener, GetLittleExamDetailEntry.GetLittleExamDetailListener, Handler.Callback, StudentSubmitHomeworkEntry.StudentSubmitHomeworkListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.exam_tips)
    TextView examTips;
    @BindView(R.id.start_button)
    TextView startButton;
    @BindView(R.id.submit_button)
    TextView submitButton;
    private GetLittleExamDetailEntry getLittleExamDetailEntry;
    private StudentSubmitHomeworkEntry studentSubmitHomeworkEntry;
    /**
     * Comes from the intent first, then is replaced by the server copy in onExamDetailFinish.
     */
    private HomeworkTaskInfoBean taskInfoBean;//测试任务的数据bean
    private List<TopicBean> topicList = new ArrayList<>();//数据
    private Handler handler = new Handler(this);
    /**
     * Start clicks are ignored until the countdown in handleMessage reaches zero.
     */
    private boolean startEnable = false;
    /**
     * Counted in milliseconds and lowered by 1000 per tick, so 3000 shows the labels 3, 2 and 1
     * before the button is enabled.
     */
    private int leftTime = 3 * 1000;//3秒的倒计时时间数
    /**
     * Key for the cached answers and record id in HomeworkObjectiveCachePreferences. It is set
     * from the first model's id in initExamData, or from the task id when the exam has ended.
     */
    private int modelId = -1;//新建基础训练的ID
    private boolean webOperate = false;
    private List<TopicResult> topicResultList = new ArrayList<>();//提交的结果list
    /**
     * Filled from preferences in submitExamAnswer just before postHomeWork reads it.
     */
    private List<TopicBean> currentTopicBeanList = new ArrayList<>();//当前活页中已经完成的题目集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little_exam_breif_layout);
        ButterKnife.bind(this);
        // initViews reads taskInfoBean, so the extras have to be read first.
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        // Only the parcelable under this key is taken; without it, taskInfoBean keeps its null
        // value.
        if (bundle.containsKey("HomeworkTaskInfoBean"))
            taskInfoBean = (HomeworkTaskInfoBean) bundle.getParcelable("HomeworkTaskInfoBean");
    }

    private void initViews() {
        String itemNum = taskInfoBean.getItemNum() + "";
        String totaltime = CommonUtils.getTimeExpend(taskInfoBean.getStartDate(), taskInfoBean.getFinishDate());
        String startDate = CommonUtils.dateFormat(taskInfoBean.getStartDate(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        String endDate = CommonUtils.dateFormat(taskInfoBean.getFinishDate(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
        SpannableStringBuilder builder = new SpannableStringBuilder("1.本次测试共有" + itemNum
                + "道题目，请全部完成作答再提交。\n\n2.答题时间:" + startDate + "至" + endDate + "，共计" + totaltime + "，请在规定时间内完成作答，逾时将自动提交。\n\n3.作答过程中，请勿退出答题界面。");
        // The three offsets are found by searching the built text, because the dates and duration
        // sit at positions that depend on the item count.
        int startTimeStart = builder.toString().indexOf(startDate);
        int endTimeStart = builder.toString().indexOf(endDate);
        int timeSpendStart = builder.toString().indexOf(totaltime);
        // Offset 8 is the length of the fixed prefix "1.本次测试共有", so an itemNum of "10" is coloured
        // over characters 8 to 10.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3eaaf3")), 8, 8 + itemNum.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3eaaf3")), startTimeStart, startTimeStart + startDate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3eaaf3")), endTimeStart, endTimeStart + endDate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3eaaf3")), timeSpendStart, timeSpendStart + totaltime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        examTips.setText(builder);
        // Status 2 is treated as ended; any other value starts the countdown by sending message 0.
        if (taskInfoBean.getExamStatus() != 2) {//测试还没结束的话，开启倒计时
            handler.sendEmptyMessage(0);
        } else {
            startButton.setText("已结束");
            modelId = taskInfoBean.getId();
            // A cached record id shows that the student has already begun this exam, so the submit
            // button is offered for the cached answers.
            if (!TextUtils.isEmpty(HomeworkObjectiveCachePreferences.getStudentRecordId(this, getUserModule().getUserId() + "", modelId + ""))) {//如果已经开始或者结束了考试
                submitButton.setVisibility(View.VISIBLE);//显示提交按钮
            } else {
                submitButton.setVisibility(View.GONE);//隐藏提交按钮
            }
        }
    }

    /**
     * The entry is created once and reused, and the progress dialog is dismissed in
     * onExamDetailFinish.
     */
    private void getExamDetail() {
        if (getLittleExamDetailEntry == null)
            getLittleExamDetailEntry = new GetLittleExamDetailEntry(this, this);
        int examId = taskInfoBean.getId();
        int userId = getUserModule().getUserId();
        showProgressDialog(this, "正在加载数据，请稍后...");
        getLittleExamDetailEntry.getExamDetail(examId + "", userId + "");
    }

    @Override
    public void onExamDetailFinish(String code, String msg, HomeworkTaskInfoBean data) {
        dismissProgressDialog();
        if (code.equals("0")) {
            this.taskInfoBean = data;
            initExamData();
            if (topicList == null || topicList.size() == 0) return;
            clickStartButton();
        } else {
            CommonUtils.showShortToast(this, msg);
        }

    }

    private void initExamData() {
        // With no record info or no model list, topicList and modelId stay unchanged and the empty
        // check in onExamDetailFinish stops the quiz from opening.
        if (taskInfoBean.getStudentRecordInfo() == null || taskInfoBean.getStudentRecordInfo().getModelList() == null) //测试过期了也有可能没题目
            return;
        // The model list must be non-empty here, because get(0) is read before the loop.
        modelId = taskInfoBean.getStudentRecordInfo().getModelList().get(0).getId();//这个ID保存起来，因为后面的记录id都是他的
        topicList = new ArrayList<>();
        for (TopicModelBean modelBean : taskInfoBean.getStudentRecordInfo().getModelList()) {
            // Appends each model's items in model order to a fresh topicList.
            topicList.addAll(modelBean.getItemlist());
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        startButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.start_button:
                // Ignored until the countdown has enabled the button.
                if (startEnable) {
                    getExamDetail();
                }
                break;
            case R.id.submit_button:
                submitExamAnswer();
                break;
        }
    }

    /**
     * Wraps the joined item list in a single model with doState 0, modelId as its id and type
     * "basicTraining", so the answer screen sees one model.
     */
    public void clickStartButton() {
        TopicModelBean modelBean = new TopicModelBean();
        modelBean.setItemlist(topicList);
        modelBean.setDoState(0);
        modelBean.setId(modelId);
        modelBean.setModelName("限时小测试");
        modelBean.setModelType("basicTraining");
        openDoHomeworkActivity(modelBean);
    }

    public void openDoHomeworkActivity(TopicModelBean modelBean) {
        // The model and task travel through static setters rather than the bundle, which is sent
        // empty; request code 104 is matched in onActivityResult.
        DoTopicListPresenter.setTopicModelBean(modelBean);
        DoTopicListPresenter.setTaskInfoBean(taskInfoBean);
        Bundle bundle = new Bundle();
        openActivityForResult(DoHomeWorkActivity.class, bundle, 104);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getLittleExamDetailEntry != null) {
            getLittleExamDetailEntry.cancelEntry();
            getLittleExamDetailEntry = null;
        }
        if (studentSubmitHomeworkEntry != null) {
            studentSubmitHomeworkEntry.cancelEntry();
            studentSubmitHomeworkEntry = null;
        }
        // Drops pending countdown messages so that no tick touches the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            if (leftTime != 0) {
                int left = leftTime / 1000;
                startButton.setText("我已阅读注意事项，开始答题(" + left + ")");
                leftTime = leftTime - 1000;
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                handler.removeCallbacksAndMessages(null);
                startButton.setText("我已阅读注意事项，开始答题");
                startButton.setBackgroundResource(R.drawable.blue_rectangle_bg);
                startEnable = true;
            }
        }
        return false;
    }


    private void submitExamAnswer() {
        // Loads the answered topics cached under the user id and modelId.
        currentTopicBeanList = HomeworkObjectiveCachePreferences.getHomeworkTopicBeanList(this, getUserModule().getUserId() + "", modelId + "");
        postHomeWork();
    }


    /**
     * Each result becomes {itemId, answer}. Single and multiple choice answers are sent as plain
     * strings, other types have their answer text parsed as a JSON array, and an empty answer is
     * sent as "". Any exception, for example answer text that is not a JSON array, stops the whole
     * submission with a toast.
     */
    public void postHomeWork() {
        topicResultList = getExamResultList();
        JSONArray jArray = new JSONArray();
        try {
            for (TopicResult result : topicResultList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("itemId", result.getId());
                if (!TextUtils.isEmpty(result.getAnswer())) {
                    if (result.getItemType().equals("singleChoice") || result.getItemType().equals("multipleChoice")) {
                        jsonObject.put("answer", result.getAnswer());
                    } else {
                        JSONArray answerJsonArray = new JSONArray(result.getAnswer());
                        jsonObject.put("answer", answerJsonArray);
                    }
                } else {
                    jsonObject.put("answer", "");
                }
                jArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(this, "提交失败，请稍后重试");
            return;
        }
        studentSubmitHomework(jArray.toString());
    }


    /**
     * Builds one TopicResult per cached topic, keeping their order; an empty cache gives an empty
     * list and a "[]" payload.
     */
    public ArrayList<TopicResult> getExamResultList() {
        ArrayList<TopicResult> topicResultList = new ArrayList<>();
        for (int i = 0; i < currentTopicBeanList.size(); i++) {
            TopicBean topicBean = currentTopicBeanList.get(i);
            TopicResult topicResult = topicBean.toExamResult();
            topicResultList.add(topicResult);
        }
        return topicResultList;
    }


    public void studentSubmitHomework(String json) {
        if (studentSubmitHomeworkEntry == null) {
            studentSubmitHomeworkEntry = new StudentSubmitHomeworkEntry(this, this);
        }

        String userId = getUserModule().getUserId() + "";
        // This local modelId is the task's id, and the record id is looked up under that key.
        int modelId = taskInfoBean.getId();
        String recordId = HomeworkObjectiveCachePreferences.getStudentRecordId(this, userId, modelId + "");
        showProgressDialog(this, "正在提交,请稍后...");
        studentSubmitHomeworkEntry.submitHomework(userId, recordId, modelId + "", json);
    }

    @Override
    public void onSubmitFinish(String code, String msg) {
        dismissProgressDialog();
        if (code.equals("0")) {
            CommonUtils.showShortToast(this, "提交成功");
            HomeworkObjectiveCachePreferences.clearCacheHomeworkList(this, getUserModule().getUserId() + "", modelId + "");
            HomeworkObjectiveCachePreferences.clearStudentRecordId(this, getUserModule().getUserId() + "", modelId + "");
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful answer screen also closes this screen and passes RESULT_OK up to the
        // caller.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            webOperate = true;
            setResult(RESULT_OK);
            finish();
        }
    }
}
