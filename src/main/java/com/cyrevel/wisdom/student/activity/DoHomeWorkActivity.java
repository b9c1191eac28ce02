/*
 * Drives a paged screen where a student answers a topic set, or where the set is reviewed with
 * statistics afterwards. The topic model and task come from static fields on DoTopicListPresenter,
 * and the pager shows whichever list currentTopicBeanList points at. In doing state 0 it restores
 * cached answers, charges elapsed seconds to each topic, runs an exam countdown and submits. In
 * other states two statistics requests run and fill topicBeanList, and only when both have
 * finished is the pager built and a wrong-topic filter offered. Leaving while doing caches the
 * answers under the same key that a successful submit clears.
 */
package com.cyrevel.wisdom.student.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.DoTopicDraftView;
import com.cyrevel.ui.NoScrollViewPager;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicChoiceStatisticBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.bean.TopicResult;
import com.cyrevel.wisdom.bean.TopicWrongNumStatBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.entry.GetMistakeItemStatListEntry;
import com.cyrevel.wisdom.entry.QueryOptionChoiceStatEntry;
import com.cyrevel.wisdom.entry.StudentSubmitHomeworkEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.event.NextTopicEventMessage;
import com.cyrevel.wisdom.event.OralTranslateEventMessage;
import com.cyrevel.wisdom.homework.fragment.DoXSOralFragment;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;
import com.cyrevel.wisdom.preferences.HomeworkObjectiveCachePreferences;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;
import com.cyrevel.wisdom.teacher.homework.activity.DoMatchTopicTipsActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class DoHomeWorkActivity extends BaseActivity implements View.OnClickListener,
        StudentSubmitHomeworkEntry.StudentSubmitHomeworkListener, ViewPager.OnPageChangeListener,
        GetMistakeItemStatListEntry.GetMistakeItemStatListListener, QueryOptionChoiceStatEntry.GetOptionChoiceStatListener, Handler.Callback {

    /**
     * Read from DoTopicListPresenter in getBundleExtras; studentSubmitHomework and onSubmitFinish
     * dereference it without a null check.
     */
    private HomeworkTaskInfoBean taskInfoBean;
    private TopicModelBean topicModelBean;

    @BindView(R.id.do_homework_viewPager)
    NoScrollViewPager doHomeworkViewPager;
    @BindView(R.id.topic_position)
    TextView topicPositionText;
    @BindView(R.id.previous_arrow_image)
    ImageView previousArrow;
    @BindView(R.id.next_arrow_image)
    ImageView nextArrow;
    //1.作业的时候显示 剩余的时间 单位是s.
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.rank_button)
    ImageView rankButton;
    @BindView(R.id.submit_button)
    TextView submit;
    @BindView(R.id.check_wrong_button)
    TextView checkWrongButton;
    @BindView(R.id
            .do_topic_draft_view)
    DoTopicDraftView doTopicDraftView;

    private DoHomeworkFragmentViewPagerAdapter viewPageAdapter;
    private int currentPage = 0;
    private ClassInfoBean currentClass;
    /**
     * The list the pager is showing: the cached list, topicBeanList, or wrongTopicBeanList.
     * currentPage, durations, submission and caching all index into it.
     */
    private List<TopicBean> currentTopicBeanList = new ArrayList<>();
    /**
     * Built from the model's item list; the statistics callbacks write their results onto these
     * beans.
     */
    private List<TopicBean> topicBeanList = new ArrayList<>();
    /**
     * Filled from topicBeanList once both statistics requests are done, with the beans whose
     * option state is 0.
     */
    private List<TopicBean> wrongTopicBeanList = new ArrayList();
    private List<TopicResult> topicResultList = new ArrayList<>();
    private int studentRecordState = -1;

    /**
     * Index of the first topic with no result, set by getTopicResultList; -1 means every topic has
     * one.
     */
    private int undoTopicIndex = -1;

    /**
     * Both flags must be true before the review pager is built, because the two requests can
     * finish in either order.
     */
    private boolean mistakeFinish = false;
    private boolean choiceStatFinish = false;
    private boolean selectWrong = false;
    /**
     * When set, the next changeTopic jumps to page 0 and clears the flag, so a page number from
     * the old list is not reused.
     */
    private boolean resetNowPageNumber = false;

    private PlayAudioManager mPlayRecord;

    private boolean isShowTranslation = true;

    private StudentSubmitHomeworkEntry studentSubmitHomeworkEntry;
    private QueryOptionChoiceStatEntry queryOptionChoiceStatEntry;
    private GetMistakeItemStatListEntry getMistakeItemStatListEntry;

    /**
     * Optional start page from the intent; onStartDoTopic uses it once and then sets it back to
     * -1.
     */
    private int topicIndex = -1;

    private Handler handler = new Handler(this);
    /**
     * Exam time left in seconds; handleMessage lowers it once per tick.
     */
    private int leftTime = -1;
    private boolean isTimeOver = false;
    /**
     * Millisecond start of the current topic; -1 until the first changeTopic in doing state.
     */
    private long startTopicTime = -1;

    /**
     * Page that was left, used by changeTopic to charge its time; -1 makes setTopicDuration skip
     * the charge.
     */
    private int previousIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_homework_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getBundleExtras();
        // getBundleExtras leaves topicModelBean null when the presenter holds none, so the screen
        // closes before any view uses it.
        if (topicModelBean == null) {
            finish();
            return;
        }
        initViews();
        bindClick();
    }

    private void closeActivity() {
    }

    private void getBundleExtras() {
        // Data is handed over through presenter statics rather than the intent; onDestroy clears
        // the model so a later screen does not read a stale one.
        topicModelBean = DoTopicListPresenter.getTopicModelBean();
        taskInfoBean = DoTopicListPresenter.getTaskInfoBean();
        if (topicModelBean == null) {
            CommonUtils.showShortToast(this, "缺少参数");
            return;
        }
        topicBeanList = CommonUtils.initDataBaseTopicBeanList(topicModelBean.getItemlist());
        studentRecordState = topicModelBean.getDoState();

        //如果是查看作业，则设置作业答案
        if (studentRecordState == 3) {
            // Reviewing state 3 loads the student's own answers into each bean before any fragment
            // is built.
            for (TopicBean b : topicBeanList) {
                b.initHomeworkStudentAnswers();
            }
        }

        // Both extras are optional: currentClass can stay null, and topicIndex can stay -1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HKClassBean")) {
            currentClass = bundle.getParcelable("HKClassBean");
        }

        if (bundle != null && bundle.containsKey("TopicIndex")) {
            topicIndex = bundle.getInt("TopicIndex");
        }
    }

    private void initViews() {
        // Eye protection is looked up per user id and swaps in a tinted background.
        if (EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        startAudioStopService();

        title.setText(topicModelBean.getModelName());
        if (studentRecordState == 0) {
            //非评分模式才显示草稿纸
            if (!topicModelBean.getModelType().equals("evaluation")) {
                rankButton.setVisibility(View.VISIBLE);
                rankButton.setImageResource(R.drawable.topic_scratch_paper_image);
            }
            //右上角可以提交作业
            submit.setVisibility(View.VISIBLE);
            //在开始答题前, 先尝试性的从本地缓存里面取出做题结果, 并保存到currentTopicBeanList里面
            ArrayList<TopicBean> topicCacheList = null;
            // The cache key is the task id for exams and the model id otherwise; finishActivity
            // and onSubmitFinish build the same key.
            if (taskInfoBean.getTaskType().equals("exam")) {
                topicCacheList = HomeworkObjectiveCachePreferences.getHomeworkTopicBeanList(this, getUserModule().getUserId() + "", taskInfoBean.getId() + "");
            } else {
                topicCacheList = HomeworkObjectiveCachePreferences.getHomeworkTopicBeanList(this, getUserModule().getUserId() + "", topicModelBean.getId() + "");
            }

            // An empty or missing cache falls back to the fresh list, so a first attempt starts
            // with no answers.
            if (topicCacheList == null || topicCacheList.size() == 0) {
                currentTopicBeanList = topicBeanList;
            } else {
                currentTopicBeanList = topicCacheList;
            }
            viewPageAdapter = new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(), currentTopicBeanList, studentRecordState);
            doHomeworkViewPager.setAdapter(viewPageAdapter);
            doHomeworkViewPager.setCurrentItem(currentPage);
            // The first changeTopic sees startTopicTime as -1, so it only starts the clock and
            // charges nothing.
            changeTopic();

            // The countdown only runs for exams with a positive duration; otherwise leftTime stays
            // at its value and isTimeOver stays false.
            if (taskInfoBean.getTaskType().equals("exam")) {
                leftTime = taskInfoBean.getExamDuration();
                if (leftTime > 0) {
                    // This first tick has no delay, so handleMessage lowers the time at once; a
                    // 3600 duration shows 3599 right away.
                    handler.sendEmptyMessage(0);
                }
            }
        } else {
            submit.setVisibility(View.GONE);

            //查看错题
            if (studentRecordState != -1) {
                checkWrongButton.setVisibility(View.VISIBLE);
                checkWrongButton.setText("查看错题");
            }

            // When opened at a given topic, the wrong-topic toggle is hidden.
            if (topicIndex != -1) {
                checkWrongButton.setVisibility(View.GONE);
            }

            // The review pager is built only in the callbacks, so until both finish no adapter is
            // set.
            queryOptionChoiceStat();
            getMistakeItemStatList();
        }
    }


    public void queryOptionChoiceStat() {
        String topicIds = getChoiceTopicIds();
        String classId = "";
        // A teacher sends the selected class id, or an empty string if none was passed; a student
        // sends the class id from their own profile.
        if (getUserModule().getUserType().equals("teacher")) {
            if (currentClass != null) {
                classId = currentClass.getClassId() + "";
            }
        } else {
            classId = getUserModule().getClassId() + "";
        }

        // With no choice topics there is nothing to ask for, so this request counts as done at
        // once.
        if (TextUtils.isEmpty(topicIds)) {
            choiceStatFinish = true;
            return;
        }

        if (queryOptionChoiceStatEntry == null) {
            queryOptionChoiceStatEntry = new QueryOptionChoiceStatEntry(this, this);
        }
        showProgressDialog(this, "正在加载数据，请稍后");
        queryOptionChoiceStatEntry.queryOptionChoiceStat(topicIds, classId);
    }

    /**
     * Collects the ids of single and multiple choice topics as a JSON array string, for example
     * [12,15]; it returns an empty string when there are none.
     */
    public String getChoiceTopicIds() {
        JSONArray array = new JSONArray();
        for (TopicBean topicBean : topicBeanList) {
            if (topicBean.getItemType().equals("singleChoice") || topicBean.getItemType().equals("multipleChoice")) {
                array.put(topicBean.getId());
            }
        }

        if (array.length() != 0) {
            return array.toString();
        }
        return "";
    }

    @Override
    public void onGetListFinish(String flag, String message, List<TopicChoiceStatisticBean> beanList) {
        dismissProgressDialog();
        choiceStatFinish = true;

        // Runs whatever the flag is, because a failed request must still count as finished or the
        // pager would never be built.
        if (flag.equals("0") && beanList != null && beanList.size() != 0) {
            for (TopicChoiceStatisticBean statisticBean : beanList) {
                for (TopicBean topicBean : topicBeanList) {
                    // Matching is by topic id, unlike the mistake stats, which match by exercise
                    // id.
                    if (statisticBean.getItemId() == topicBean.getId()) {
                        topicBean.setChoiceOptionStatList(statisticBean.getOptionList());
                    }
                }
            }
        }

        // Whichever callback finishes second builds the wrong list and the pager.
        if (mistakeFinish && choiceStatFinish) {
            getWrongTopicBeanList();
            currentTopicBeanList = topicBeanList;
            onStartDoTopic();
        }
    }

    /**
     * Rebuilds the adapter on every call, so switching between all topics and wrong topics gives
     * fresh fragments for the new list.
     */
    public void onStartDoTopic() {
        if (currentTopicBeanList.size() > 0) {
            viewPageAdapter = new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(), currentTopicBeanList, studentRecordState);
            doHomeworkViewPager.setAdapter(viewPageAdapter);
            // The requested start index is used once; if it is not, page 0 is used, unless
            // changeTopic resets it first.
            if (topicIndex != -1) {
                doHomeworkViewPager.setCurrentItem(topicIndex);
                currentPage = topicIndex;
                topicIndex = -1;
            } else {
                doHomeworkViewPager.setCurrentItem(0);
            }
            changeTopic();
        }
    }

    public void getMistakeItemStatList() {
        if (getMistakeItemStatListEntry == null) {
            getMistakeItemStatListEntry = new GetMistakeItemStatListEntry(this, this);
        }
        String studentId = "";
        String classId = "";
        String grade = "";
        String schoolId = "";

        // Ids from the task's student record come first; otherwise a student's own profile is
        // used, and a teacher gets only grade and school.
        if (taskInfoBean != null && taskInfoBean.getStudentRecordInfo() != null) {
            studentId = taskInfoBean.getStudentRecordInfo().getUserId() + "";
            classId = taskInfoBean.getStudentRecordInfo().getClassId() + "";
            grade = taskInfoBean.getStudentRecordInfo().getGrade() + "";
            schoolId = taskInfoBean.getStudentRecordInfo().getSchoolId() + "";
        } else {
            if (getUserModule().getUserType().equals("student")) {
                studentId = getUserModule().getUserId() + "";
                classId = getUserModule().getClassId() + "";
                grade = getUserModule().getGrade() + "";
                schoolId = getUserModule().getSchoolId() + "";
            } else {
                if (taskInfoBean != null) {
                    grade = taskInfoBean.getGrade() + "";
                    schoolId = taskInfoBean.getSchoolId() + "";
                }
                // For a teacher, a passed class overrides the task's grade and school.
                if (currentClass != null) {
                    grade = currentClass.getGrade() + "";
                    schoolId = getUserModule().getSchoolId() + "";
                }

            }
        }

        String itemIds = "";
        if (topicBeanList != null && topicBeanList.size() != 0) {
            itemIds = getTopicIds(topicBeanList);
        }

        if (TextUtils.isEmpty(itemIds)) {
            return;
        }
        showProgressDialog(this, "正在加载数据，请稍后");
        getMistakeItemStatListEntry.getMistakeItemStatList(studentId, classId, grade, schoolId, itemIds);
    }

    /**
     * Unlike getChoiceTopicIds, this puts in every topic's exercise id with no type filter.
     */
    public String getTopicIds(List<TopicBean> topicBeanList) {
        JSONArray array = new JSONArray();
        for (TopicBean topicBean : topicBeanList) {
            array.put(topicBean.getExerciseId());
        }
        if (array.length() != 0) {
            return array.toString();
        }
        return "";
    }

    @Override
    public void onGetItemStatFinish(String flag, String message, List<TopicWrongNumStatBean> beanList) {
        dismissProgressDialog();
        mistakeFinish = true;

        if (flag.equals("0") && beanList != null && beanList.size() != 0) {
            for (TopicWrongNumStatBean statisticBean : beanList) {
                for (TopicBean topicBean : topicBeanList) {
                    // The stat's numeric exercise id is turned into a string to compare with the
                    // bean's exercise id.
                    if ((statisticBean.getExerciseId() + "").equals(topicBean.getExerciseId())) {
                        topicBean.setStatBean(statisticBean);
                    }
                }
            }
        }

        if (mistakeFinish && choiceStatFinish) {
            getWrongTopicBeanList();
            currentTopicBeanList = topicBeanList;
            onStartDoTopic();
        }
    }


    private void getWrongTopicBeanList() {
        if (topicBeanList == null || topicBeanList.size() == 0) {
            return;
        }
        for (TopicBean topicBean : topicBeanList) {
            // An option state of 0 marks a topic as wrong for the filter.
            if (topicBean.getOptionState() == 0) {
                wrongTopicBeanList.add(topicBean);
            }
        }
    }

    public void bindClick() {
        previousArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        submit.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        checkWrongButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Every button, back included, is blocked while the current oral topic is recording.
        if (isOralFragmentRecording()) {
            CommonUtils.showShortToast(this, "当前正在录音");
            return;
        }
        switch (v.getId()) {
            case R.id.back_arrow:
                finishActivity();
                break;
            case R.id.next_arrow_image:
                // Arrows keep currentPage within 0 to size-1; previousIndex records the page whose
                // time changeTopic will charge.
                if (currentPage < currentTopicBeanList.size() - 1) {
                    previousIndex = currentPage;
                    currentPage++;
                    changeTopic();
                }
                break;
            case R.id.previous_arrow_image:
                if (currentPage > 0) {
                    previousIndex = currentPage;
                    currentPage--;
                    changeTopic();
                }
                break;
            case R.id.rank_button:
                showTopicDraftView();
                break;
            case R.id.submit_button:
                if (studentRecordState == 0) {
                    Log.v("test","提交时调用setTopicDuration");
                    // The current page is charged before submit, and the clock is restarted so
                    // that time is not counted twice if the dialog is cancelled.
                    setTopicDuration(currentPage);
                    startTopicTime = System.currentTimeMillis();
                    postHomeWork();
                }
                break;
            case R.id.check_wrong_button:
                // Toggles between the full list and the wrong list; an empty wrong list leaves the
                // view unchanged.
                if (selectWrong) {
                    selectWrong = false;
                    checkWrongButton.setText("查看错题");
                    currentTopicBeanList = topicBeanList;
                    resetNowPageNumber = true;
                } else {
                    if (wrongTopicBeanList.size() <= 0) {
                        CommonUtils.showShortToast(DoHomeWorkActivity.this, "没有可查看的错题");
                        return;
                    }
                    selectWrong = true;
                    checkWrongButton.setText("查看全部");
                    currentTopicBeanList = wrongTopicBeanList;
                    resetNowPageNumber = true;
                }
                // Rebuilds the pager for the chosen list; resetNowPageNumber makes its changeTopic
                // start at page 0.
                onStartDoTopic();
                break;
        }
    }

    private void showTopicDraftView() {
        doTopicDraftView.setVisibility(View.VISIBLE);
        doTopicDraftView.showDrawBoard();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        changeTopic();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    private void changeTopic() {
        // Consumed here so that any caller after a list switch lands on page 0.
        if (resetNowPageNumber) {
            currentPage = 0;
            resetNowPageNumber = false;
        }

        if (studentRecordState == 0) {
            // The first call only starts the clock; after that the time since the last switch goes
            // to previousIndex.
            if (startTopicTime == -1) {
                startTopicTime = System.currentTimeMillis();
            } else {
                Log.v("test","changeTopic时调用setTopicDuration");
                Log.v("test","previousIndex："+previousIndex);
                Log.v("test","currentPage："+currentPage);
                setTopicDuration(previousIndex);
                startTopicTime = System.currentTimeMillis();
            }
            // Tips are checked for the topic now shown, only while doing.
            DoMatchTopicTipsActivity.checkTips(this, currentTopicBeanList.get(currentPage));
        }

        Log.v("test","changeTopic,currentPage:"+currentPage);


        // Tells any playing audio to pause when the topic changes.
        EventBus.getDefault().post(new AudioPauseEventMessage(1));

        previousArrow.setVisibility(View.VISIBLE);
        nextArrow.setVisibility(View.VISIBLE);
        // Arrows are hidden at the ends; with a single topic both are hidden.
        if (currentPage == 0)
            previousArrow.setVisibility(View.GONE);
        if (currentPage == currentTopicBeanList.size() - 1) {
            nextArrow.setVisibility(View.GONE);
        }
        int index = currentPage + 1;
        topicPositionText.setText(index + "/" + currentTopicBeanList.size());
        doHomeworkViewPager.setCurrentItem(currentPage);
        hideSoftInputFromWindow();
        doTopicDraftView.clearDrawingBoardView();
    }

    /**
     * Builds the submission as a JSON array of items; a normal submit asks for confirmation, while
     * a timed-out exam sends at once.
     */
    public void postHomeWork() {
        // When a topic is still undone, the clock restarts because the submit click already
        // charged the current page.
        if (!praseTopicList()) {
            startTopicTime = System.currentTimeMillis();
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (TopicResult topicResult : topicResultList) {
                JSONObject jsonObject = new JSONObject();
                // A pid other than -1 marks a sub-topic, sent as itemId pid with subId id; others
                // send only itemId.
                if (topicResult.getPid() != -1) {
                    jsonObject.put("itemId", topicResult.getPid());
                    jsonObject.put("subId", topicResult.getId());
                } else {
                    jsonObject.put("itemId", topicResult.getId());
                }
                jsonObject.put("userDuration", topicResult.getUserDuration());
                // Choice answers go as a plain string; other answers are stored as JSON array text
                // and parsed here. A parse failure lands in the catch and cancels the submit.
                if (!TextUtils.isEmpty(topicResult.getAnswer())) {
                    if (topicResult.getItemType().equals("singleChoice") ||
                            topicResult.getItemType().equals("multipleChoice")) {
                        jsonObject.put("answer", topicResult.getAnswer());
                    } else {
                        // An empty answer is sent as an empty string, not as an empty array.
                        jsonObject.put("answer", new JSONArray(topicResult.getAnswer()));
                    }
                } else {
                    jsonObject.put("answer", "");
                }
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(this, "提交失败，请稍后重试");
            return;
        }

        String items = jsonArray.toString();

        if (isTimeOver) {
            studentSubmitHomework(items);
        } else {
            showHomeworkSubmitDialog(items);
        }
    }

    public void studentSubmitHomework(String items) {
        if (studentSubmitHomeworkEntry == null) {
            studentSubmitHomeworkEntry = new StudentSubmitHomeworkEntry(this, this);
        }
        String userId = getUserModule().getUserId() + "";
        String recordId = "";
        // recordId stays empty when the task has no student record.
        if (taskInfoBean.getStudentRecordInfo() != null) {
            recordId = taskInfoBean.getStudentRecordInfo().getId() + "";
        }
        int taskId = taskInfoBean.getId();
        showProgressDialog(this, "正在提交,请稍后...");
        studentSubmitHomeworkEntry.submitHomework(userId, recordId, taskId + "", items);
    }

    protected boolean praseTopicList() {
        ArrayList<TopicResult> topicResultList;
        // On timeout every topic goes in, done or not; otherwise the first undone topic stops the
        // submit.
        if (isTimeOver) {
            topicResultList = getExamResultList();
        } else {
            topicResultList = getTopicResultList();
            if (undoTopicIndex != -1) {
                // previousIndex -1 stops changeTopic from charging time again when it jumps to the
                // undone topic.
                previousIndex = -1;
                onPageSelected(undoTopicIndex);
                CommonUtils.showShortToast(this, "您的题目还没做完");
                return false;
            }
        }
        this.topicResultList = topicResultList;
        return true;
    }

    /**
     * Stops at the first topic whose toTopicResult is null. With 5 topics and the third undone,
     * undoTopicIndex is 2 and the list holds 2 results.
     */
    public ArrayList<TopicResult> getTopicResultList() {
        undoTopicIndex = -1;
        ArrayList<TopicResult> topicResultList = new ArrayList<>();
        for (int i = 0; i < currentTopicBeanList.size(); i++) {
            TopicBean topicBean = currentTopicBeanList.get(i);
            TopicResult topicResult = topicBean.toTopicResult();
            if (topicResult == null) {
                undoTopicIndex = i;
                break;
            }
            topicResultList.add(topicResult);
        }
        return topicResultList;
    }

    /**
     * Unlike getTopicResultList, this never sets undoTopicIndex and adds a result for every topic.
     */
    public ArrayList<TopicResult> getExamResultList() {
        undoTopicIndex = -1;
        ArrayList<TopicResult> topicResultList = new ArrayList<>();
        for (int i = 0; i < currentTopicBeanList.size(); i++) {
            TopicBean topicBean = currentTopicBeanList.get(i);
            TopicResult topicResult = topicBean.toExamResult();
            topicResultList.add(topicResult);
        }
        return topicResultList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getMistakeItemStatListEntry != null) {
            getMistakeItemStatListEntry.cancelEntry();
            getMistakeItemStatListEntry = null;
        }
        // Removes pending countdown ticks so handleMessage does not run after destroy.
        handler.removeCallbacksAndMessages(null);
        DoTopicListPresenter.setTopicModelBean(null);
    }

    @Override
    public void onSubmitFinish(String flag, String message) {
        dismissProgressDialog();
        if (flag.equals("0")) {
            CommonUtils.showShortToast(this, "提交成功");
            String key = "";
            // Same key that was used to load and save the cache, so a successful submit drops the
            // saved answers.
            if (taskInfoBean.getTaskType().equals("exam")) {
                key = taskInfoBean.getId() + "";
            } else {
                key = topicModelBean.getId() + "";
            }
            HomeworkObjectiveCachePreferences.clearCacheHomeworkList(this, getUserModule().getUserId() + "", key + "");
            setResult(RESULT_OK);
            finish();
        } else {
            // After a failed exam submit, the answers and the record id are cached and the screen
            // closes. Other task types stay open to retry.
            if (taskInfoBean.getTaskType().equals("exam")) {
                if (taskInfoBean.getStudentRecordInfo() != null) {
                    HomeworkObjectiveCachePreferences.catchStudentRecordId(this, getUserModule().getUserId() + "", taskInfoBean.getId() + "", taskInfoBean.getStudentRecordInfo().getId() + "");
                }
                //1.保存当时状态
                HomeworkObjectiveCachePreferences.catchHomeworkList(this, getUserModule().getUserId() + "", taskInfoBean.getId() + "", (ArrayList<TopicBean>) currentTopicBeanList);
                //2.直接退出页面
                CommonUtils.showShortToast(this, "提交失败，请重新提交");
                setResult(RESULT_OK);
                finish();
            } else {
                CommonUtils.showShortToast(this, message);
            }

        }
    }

    /**
     * Only the oral item types have a recording fragment; the cast assumes the adapter's current
     * fragment is a DoXSOralFragment for those types.
     */
    public boolean isOralFragmentRecording() {
        // Guards against an index left past the end after the list was switched.
        if (currentPage >= currentTopicBeanList.size()) {
            return false;
        }
        TopicBean topicBean = currentTopicBeanList.get(currentPage);
        if (topicBean.getItemType().equals("oralWord") ||
                topicBean.getItemType().equals("oralAnswer") ||
                topicBean.getItemType().equals("oralExpression") ||
                topicBean.getItemType().equals("oralSection") ||
                topicBean.getItemType().equals("oralSentence") ||
                topicBean.getItemType().equals("oralChinese") ||
                topicBean.getItemType().equals("oralReadSing")) {
            DoXSOralFragment fragment = (DoXSOralFragment) viewPageAdapter.getCurrentFragment();
            return fragment.getRecordingState();
        } else {
            return false;
        }
    }

    public void showHomeworkSubmitDialog(final String items) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("提交后不能再更改，是否要提交作业？");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentSubmitHomework(items);
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateTranslateButtonEventBus(OralTranslateEventMessage translate) {
        // what 0 hides translations and 1 shows them; other values keep the current setting but
        // still push it to the adapter.
        switch (translate.getWhat()) {
            case 0:
                isShowTranslation = false;
                break;
            case 1:
                isShowTranslation = true;
                break;
        }
        if (viewPageAdapter != null) {
            viewPageAdapter.setShowTranslation(isShowTranslation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDatePageEventBus(NextTopicEventMessage next) {
        // what 0 acts like a tap on the next arrow, including its recording check and last-page
        // guard.
        switch (next.getWhat()) {
            case 0:
                nextArrow.performClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishActivity so answers are cached and audio paused.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity() {
        // Only in doing state: the current page is charged and the list cached before leaving.
        if (studentRecordState == 0) {
            setTopicDuration(currentPage);
            String key = "";
            if (taskInfoBean.getTaskType().equals("exam")) {
                key = taskInfoBean.getId() + "";
            } else {
                key = topicModelBean.getId() + "";
            }
            //1.保存做题结果
            HomeworkObjectiveCachePreferences.catchHomeworkList(this, getUserModule().getUserId() + "", key + "", (ArrayList<TopicBean>) currentTopicBeanList);
        }
        EventBus.getDefault().post(new AudioPauseEventMessage(1));
        // Stops the exam countdown so it cannot submit after the screen closes.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each tick takes one second and schedules the next. At 0 the exam is marked over and
        // submitted, and that submit skips the undone check and the dialog.
        if (msg.what == 0) {
            if (leftTime > 0) {
                leftTime -= 1;
                handler.sendEmptyMessageDelayed(0, 1000);
                title.setText(CommonUtils.formatLeftTime(leftTime));
            } else {
                title.setText("00:00:00");
                isTimeOver = true;
                handler.removeCallbacksAndMessages(null);
                postHomeWork();
            }
        }
        return false;
    }

    public void setTopicDuration(int index) {
        if (index >= 0 && index <= currentTopicBeanList.size() - 1) {
            // Whole seconds since startTopicTime are added to the stored duration: start 10000 ms,
            // now 25500 ms, stored 20 gives 35. Indexes outside the list are ignored.
            int duration = (int) ((System.currentTimeMillis() - startTopicTime) / 1000) + currentTopicBeanList.get(index).getUserDuration();
            currentTopicBeanList.get(index).setUserDuration(duration);
        }
    }

}
