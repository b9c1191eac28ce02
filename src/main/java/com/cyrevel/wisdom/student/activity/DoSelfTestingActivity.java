/*
 * Runs a self-test screen that either lets a student answer its topics page by page and submit
 * them, or shows a finished test for review with per-topic mistake statistics. onCreate reads the
 * SelfTestingBean extras, then initViews picks the mode from the record status: status 0 builds
 * the pager at once, while any other status from the bean first fetches mistake statistics and
 * builds the pager in onGetItemStatFinish. Submission runs getItems, then praseTopicList, then
 * postHomeWork, then onSubmitFinish, which shows a result dialog. From that dialog the test can be
 * reloaded through getExaminationSelfInfoById and switched into review. For the "evaluation"
 * source the same dialog also averages speech scores, merges recordings and posts them to a
 * ranking. currentPage, currentTopicBeanList, startTopicTime and previousIndex are shared by the
 * navigation, timing and submit paths.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.cyrevel.ui.SelfTestResultBriefDialog;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.bean.SpeechValuationBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicResult;
import com.cyrevel.wisdom.bean.TopicWrongNumStatBean;
import com.cyrevel.wisdom.cloud.EvaluationRankingActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoByIdEntry;
import com.cyrevel.wisdom.entry.GetMistakeItemStatListEntry;
import com.cyrevel.wisdom.entry.SaveEvaluationToRankEntry;
import com.cyrevel.wisdom.entry.StudentSubmitSelfTestingEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.event.NextTopicEventMessage;
import com.cyrevel.wisdom.event.OralTranslateEventMessage;
import com.cyrevel.wisdom.event.UpdateSelfTestListEventMessage;
import com.cyrevel.wisdom.homework.fragment.DoXSOralFragment;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;
import com.cyrevel.wisdom.presenter.EvalAudioMergerPresenter;
import com.cyrevel.wisdom.teacher.homework.activity.DoMatchTopicTipsActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class DoSelfTestingActivity extends BaseActivity implements View.OnClickListener, StudentSubmitSelfTestingEntry.StudentSubmitSelfTestingListener, ViewPager.OnPageChangeListener, GetExaminationSelfInfoByIdEntry.ExamSelfInfoByIdListener, GetMistakeItemStatListEntry.GetMistakeItemStatListListener {

    /**
     * These views are only populated by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.topic_position)
    TextView topicPositionText;
    @BindView(R.id.submit_button)
    TextView submit;
    @BindView(R.id.rank_button)
    ImageView rankButton;
    @BindView(R.id.next_arrow_image)
    ImageView nextArrow;
    @BindView(R.id.previous_arrow_image)
    ImageView previousArrow;
    @BindView(R.id.do_homework_viewPager)
    NoScrollViewPager doHomeworkViewPager;
    @BindView(R.id.check_wrong_button)
    TextView checkWrongButton;
    @BindView(R.id.do_topic_draft_view)
    DoTopicDraftView doTopicDraftView;
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;

    /**
     * Index into currentTopicBeanList, not topicBeanList; changeTopic pushes it to the pager,
     * arrows and position text.
     */
    private int currentPage = 0;

    /**
     * Either the same list object as topicBeanList or wrongTopicBeanList, so durations written
     * through it land on the shared TopicBean objects.
     */
    private List<TopicBean> currentTopicBeanList = new ArrayList<>();
    private List<TopicBean> topicBeanList = new ArrayList<>();
    //错题列表
    private List<TopicBean> wrongTopicBeanList = new ArrayList<>();
    private DoHomeworkFragmentViewPagerAdapter viewPageAdapter;
    private List<TopicResult> topicResultList = new ArrayList<>();
    /**
     * -1 when no SelfTestingBean extra was found, 0 while answering, and 3 in review; a status of
     * 1 from the bean is rewritten to 3 before the adapter sees it.
     */
    private int studentRecordState = -1;
    private String catalogId;
    private StudentSubmitSelfTestingEntry studentSubmitSelfTestingEntry;
    private String sourceId = "";
    /**
     * True while the pager shows only wrong topics; flipped by check_wrong_button.
     */
    private boolean selectWrong = false;
    /**
     * One-shot flag: the next changeTopic sets currentPage to 0 and clears it.
     */
    private boolean resetNowPageNumber = false;
    private boolean isShowTranslation = true;
    private PlayAudioManager mPlayRecord;
    /**
     * Set by getTopicResultList to the first topic that yields no TopicResult, or -1 when every
     * topic yielded one.
     */
    private int undoTopicIndex = -1;
    private SelfTestingBean selfTestingBean;
    private String examSource;
    /**
     * When set, topicBeanList is narrowed to a one-element subList view of the converted list.
     */
    private int topicIndex = -1;//只显示单道题目时，该题目的index


    private EvalAudioMergerPresenter evalAudioMergerPresenter;
    /**
     * Integer average of the topics' speech scores, computed by initMuluScore and sent by
     * saveEvaluationToRank.
     */
    private int muluScore = 0;

    /**
     * Filled by the merge callback and only read afterwards by saveEvaluationToRank.
     */
    private String mergeAudioUrl = "";
    /**
     * Local WAV paths gathered in initMuluScore and handed to the audio merger.
     */
    private List<String> oraginlWavAudioList = new ArrayList<>();
    private SaveEvaluationToRankEntry saveEvaluationToRankEntry;


    private GetExaminationSelfInfoByIdEntry getExaminationSelfInfoByIdEntry;
    private GetMistakeItemStatListEntry getMistakeItemStatListEntry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_homework_layout);
        // Binding must come before initViews and bindClick, which both dereference the bound
        // views.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; the two @Subscribe handlers
        // below depend on it.
        EventBus.getDefault().register(this);
        // Must run before initViews, which branches on studentRecordState, examSource and
        // topicIndex set here.
        getBundleExtras();//获取上一个页面传递的数据
        initViews();//初始化控件
        bindClick();//绑定点击事件
    }


    /**
     * 获取上一个Activity的Bundle数据
     */
    private void getBundleExtras() {
        Bundle b = getIntent().getExtras();
        // Everything depends on this bean; without it topicBeanList stays the empty initial list.
        if (b != null && b.containsKey("SelfTestingBean")) {
            selfTestingBean = b.getParcelable("SelfTestingBean");
            if (selfTestingBean == null) {
                CommonUtils.showShortToast(this, "缺少参数");
                return;
            }
            topicBeanList = CommonUtils.initDataBaseTopicBeanList(selfTestingBean.getItemList());
            studentRecordState = selfTestingBean.getStatus();
            // A status of 1 marks a finished test, so each topic loads the student's saved answers
            // for display.
            if (studentRecordState == 1) {//状态为1时，初始化topicbean用于展示的项
                for (TopicBean topicBean : topicBeanList) {
                    topicBean.initSelfTestingStudentAnswers();
                }
            }
        }
        if (b != null && b.containsKey("SourceId")) {
            sourceId = b.getString("SourceId");
        }
        if (b != null && b.containsKey("examSource")) {
            examSource = b.getString("examSource");
        }
        if (b != null && b.containsKey("catalogId")) {
            catalogId = b.getString("catalogId");
        }

        if (b != null && b.containsKey("TopicIndex")) {
            topicIndex = b.getInt("TopicIndex");
            if (topicIndex != -1) {
                // Keeps only the chosen topic, e.g. index 2 of five topics leaves a list holding
                // just that item; an index outside the list makes subList throw.
                topicBeanList = topicBeanList.subList(topicIndex, topicIndex + 1);
            }
        }

    }


    private void initViews() {
        // Picks the eye-protection background per user id, otherwise plain white.
        if (EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        startAudioStopService();
        // Answering mode: the pager is built immediately from the full list.
        if (studentRecordState == 0) {
            if (!examSource.equals("evaluation")) {
                rankButton.setVisibility(View.VISIBLE);
                // Outside evaluation this button opens the scratch-paper board instead of the
                // ranking; onViewClick routes it by examSource.
                rankButton.setImageResource(R.drawable.topic_scratch_paper_image);
            }
            if (getUserModule().getUserType().equals("teacher")) {
                submit.setVisibility(View.GONE);
            } else {
                submit.setVisibility(View.VISIBLE);
            }
            checkWrongButton.setVisibility(View.GONE);


            currentTopicBeanList = topicBeanList;
            viewPageAdapter = new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(), currentTopicBeanList, studentRecordState);
            doHomeworkViewPager.setAdapter(viewPageAdapter);
            doHomeworkViewPager.setCurrentItem(0);
            changeTopic();

        } else if (studentRecordState != -1) {
            // Any non-zero status is forced to 3 so the adapter renders review mode; the pager is
            // only built once mistake statistics arrive.
            studentRecordState = 3;
            submit.setVisibility(View.GONE);
            checkWrongButton.setVisibility(View.VISIBLE);
            if (topicIndex != -1) {
                // A single-topic view has nothing to filter, so the wrong-topic toggle is hidden.
                checkWrongButton.setVisibility(View.GONE);
            }

            getMistakeItemStatList();

        } else {
            // With no bean, topicBeanList is empty, so getMistakeItemStatList returns before any
            // request and no adapter is set.
            submit.setVisibility(View.GONE);
            getMistakeItemStatList();
        }


        // Applied after the mode branches so the evaluation meaning of the rank button and the
        // hidden wrong-topic toggle override them.
        if (examSource.equals("evaluation")) {
            if (getUserModule().getUserType().equals("teacher")) {
                rankButton.setVisibility(View.GONE);
            } else {
                rankButton.setVisibility(View.VISIBLE);
                rankButton.setImageResource(R.drawable.evaluation_ranking_list_image);

            }
            checkWrongButton.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定点击事件
     */
    public void bindClick() {
        // All buttons share one listener; the per-view handling is in onViewClick.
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
        // While the visible oral topic is recording, every button is ignored, so navigation can't
        // leave a recording running.
        if (isOralFragmentRecording()) {
            CommonUtils.showShortToast(this, "当前正在录音");
            return;
        }
        switch (v.getId()) {
            case R.id.previous_arrow_image:
                if (currentPage > 0) {
                    // previousIndex is saved before moving so changeTopic credits the elapsed time
                    // to the topic being left.
                    previousIndex = currentPage;
                    currentPage--;
                    changeTopic();
                }
                break;
            case R.id.next_arrow_image:
                // Bounds keep currentPage inside currentTopicBeanList; a tap on the last page does
                // nothing.
                if (currentPage < currentTopicBeanList.size() - 1) {
                    previousIndex = currentPage;
                    currentPage++;
                    changeTopic();
                }
                break;
            case R.id.rank_button:
                if (examSource.equals("evaluation")) {
                    openOralRankList();
                } else {
                    showTopicDraftView();
                }
                break;
            case R.id.submit_button:
                if (studentRecordState == 0) {
                    // The current topic's open time is closed and the clock restarted before the
                    // answers are collected.
                    setTopicDuration(currentPage);
                    startTopicTime = System.currentTimeMillis();
                    getItems();
                }
                break;
            case R.id.back_arrow:
                // Only a student still answering gets the confirmation dialog, because leaving
                // then discards answers; all other exits pause audio and finish.
                if (getUserModule().getUserType().equals("student")) {
                    if (studentRecordState == 0) {
                        showExitPermissionDialog(this);
                    } else {
                        EventBus.getDefault().post(new AudioPauseEventMessage(1));
                        finish();
                    }
                } else {
                    EventBus.getDefault().post(new AudioPauseEventMessage(1));
                    finish();
                }
                break;

            case R.id.check_wrong_button:
                // Toggles between all topics and wrong topics; an empty wrong list shows a toast
                // and returns before the pager is touched.
                if (selectWrong) {
                    selectWrong = false;
                    checkWrongButton.setText("查看错题");
                    currentTopicBeanList = topicBeanList;
                    resetNowPageNumber = true;
                } else {
                    if (wrongTopicBeanList.size() > 0) {
                        selectWrong = true;
                        checkWrongButton.setText("查看全部");
                        currentTopicBeanList = wrongTopicBeanList;

                        resetNowPageNumber = true;
                    } else {
                        CommonUtils.showShortToast(this, "没有可查看的错题");
                        return;
                    }
                }
                // A new adapter is needed because currentTopicBeanList now points at a different
                // list.
                onStartDoTopic();
                break;
            default:
                break;
        }
    }

    private void showTopicDraftView() {
        doTopicDraftView.setVisibility(View.VISIBLE);
        doTopicDraftView.showDrawBoard();
    }

    private void openOralRankList() {
        Bundle b = new Bundle();
        b.putParcelable("SelfTestingBean", selfTestingBean);
        openActivity(EvaluationRankingActivity.class, b);

    }


    /**
     * Rebuilds the adapter on the current list and returns to page 0; an empty list leaves the
     * existing adapter in place.
     */
    public void onStartDoTopic() {
        if (currentTopicBeanList.size() > 0) {
            viewPageAdapter = new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(), currentTopicBeanList, studentRecordState);
            doHomeworkViewPager.setAdapter(viewPageAdapter);
            doHomeworkViewPager.setCurrentItem(0);
            changeTopic();
        }
    }


    private void changeTopic() {
        // Consumes the reset flag before currentPage is read below.
        if (resetNowPageNumber) {
            currentPage = 0;
            resetNowPageNumber = false;
        }

        // Timing runs only while answering: the first call starts the clock, later calls add the
        // seconds since the last switch to previousIndex. For example, leaving page 1 after 45 s
        // adds 45 to its duration.
        if (studentRecordState == 0) {
            if (startTopicTime == -1) {
                startTopicTime = System.currentTimeMillis();
            } else {
                setTopicDuration(previousIndex);
                startTopicTime = System.currentTimeMillis();
            }


            // Shows any tips for the topic now on screen.
            DoMatchTopicTipsActivity.checkTips(this, currentTopicBeanList.get(currentPage));
        }
        Log.v("test", "changeTopic,currentPage:" + currentPage);
        // Posted on every topic change so audio from the previous page stops.
        EventBus.getDefault().post(new AudioPauseEventMessage(1));
        previousArrow.setVisibility(View.VISIBLE);
        nextArrow.setVisibility(View.VISIBLE);
        // Each arrow is hidden at its end; a one-topic list hides both.
        if (currentPage == 0) {
            previousArrow.setVisibility(View.GONE);
        }
        if (currentPage == currentTopicBeanList.size() - 1) {
            nextArrow.setVisibility(View.GONE);
        }
        // Shows a 1-based position, e.g. page index 2 of 10 reads "3/10".
        topicPositionText.setText((currentPage + 1) + "/" + currentTopicBeanList.size());
        doHomeworkViewPager.setCurrentItem(currentPage);
        hideSoftInputFromWindow();
        // The scratch board is cleared so drawings don't carry over between topics.
        doTopicDraftView.clearDrawingBoardView();

    }

    public void getItems() {
        // When a topic is unfinished, the clock restarts here because the submit click already
        // charged the elapsed time.
        if (!praseTopicList()) {
            startTopicTime = System.currentTimeMillis();
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {

            for (TopicResult topicResult : topicResultList) {
                JSONObject jsonObject = new JSONObject();
                // A sub-item of a parent topic sends the parent as id and its own id as
                // exerciseSid. For example, pid 7 and id 12 give {"id":7,"exerciseSid":12}.
                if (topicResult.getPid() != -1) {
                    jsonObject.put("id", topicResult.getPid());
                    jsonObject.put("exerciseSid", topicResult.getId());
                } else {
                    jsonObject.put("id", topicResult.getId());
                }
                jsonObject.put("userDuration", topicResult.getUserDuration());

                // Choice answers go out as a plain string; any other type's answer string must
                // parse as a JSON array, and a parse failure aborts the whole submit with a toast.
                if (topicResult.getItemType().equals("singleChoice") || topicResult.getItemType().equals("multipleChoice")) {
                    jsonObject.put("answer", topicResult.getAnswer());
                } else {
                    jsonObject.put("answer", new JSONArray(topicResult.getAnswer()));
                }
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(this, "提交失败，请稍后重试");
            return;
        }

        postHomeWork(jsonArray.toString());
    }


    public void postHomeWork(String answer) {
        if (studentSubmitSelfTestingEntry == null) {
            studentSubmitSelfTestingEntry = new StudentSubmitSelfTestingEntry(this, this);
        }

        // catalogId is overwritten from the bean here; the result arrives in onSubmitFinish.
        int id = selfTestingBean.getId();
        catalogId = selfTestingBean.getCatalogId() + "";
        String studentId = getUserModule().getUserId() + "";
        showProgressDialog(this, "正在提交,请稍后...");
        studentSubmitSelfTestingEntry.submitSelfTesting(id + "", catalogId + "", studentId, answer, sourceId, examSource);

    }

    protected boolean praseTopicList() {

        // Runs over topicBeanList, while the jump below uses the index as a page of
        // currentTopicBeanList; both are the same list in answering mode.
        ArrayList<TopicResult> topicResults = getTopicResultList();
        if (undoTopicIndex != -1) {
            // Setting previousIndex to -1 makes setTopicDuration ignore it, so the jump adds no
            // time to any topic.
            previousIndex = -1;
            onPageSelected(undoTopicIndex);
            CommonUtils.showShortToast(this, "您的题目还没做完");
            return false;
        }

        this.topicResultList = topicResults;
        return true;

    }

    /**
     * Stops at the first unfinished topic. For example, if topics 0 and 1 convert and topic 2
     * returns null, the list has two results and undoTopicIndex is 2.
     */
    public ArrayList<TopicResult> getTopicResultList() {
        undoTopicIndex = -1;
        ArrayList<TopicResult> topicResultList = new ArrayList<TopicResult>();
        for (int i = 0; i < topicBeanList.size(); i++) {
            TopicResult topicResult = topicBeanList.get(i).toTopicResult();
            if (topicResult == null) {
                undoTopicIndex = i;
                break;
            }
            topicResultList.add(topicResult);
        }
        return topicResultList;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the two pending entries are cancelled so their
        // callbacks don't reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (getExaminationSelfInfoByIdEntry != null) {
            getExaminationSelfInfoByIdEntry.cancelEntry();
            getExaminationSelfInfoByIdEntry = null;
        }
        if (getMistakeItemStatListEntry != null) {
            getMistakeItemStatListEntry.cancelEntry();
            getMistakeItemStatListEntry = null;
        }
    }

    @Override
    public void onSubmitFinish(String status, String message, int teacherStar) {
        dismissProgressDialog();
        // Status "0" means success; other screens are told through UpdateSelfTestListEventMessage
        // to refresh their lists.
        if (status.equals("0")) {
            CommonUtils.showShortToast(this, "提交成功，" + message);
            if (!examSource.equals("evaluation")) {
                // After a normal submit the scratch-paper button and board are removed; in
                // evaluation the button keeps its ranking role.
                rankButton.setVisibility(View.GONE);
                doTopicDraftView.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new UpdateSelfTestListEventMessage(0));

            showSelfResultBriefDialog(teacherStar);

        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    private void showSelfResultBriefDialog(final int star) {
        // The dialog gets type 2 for evaluation and 0 otherwise. It cannot be cancelled, so the
        // user must pick analysis or leave.
        int whichType = 0;
        if (examSource.equals("evaluation")) {
            whichType = 2;
        }
        SelfTestResultBriefDialog selfTestResultBriefDialog = new SelfTestResultBriefDialog(this, star, whichType);
        selfTestResultBriefDialog.setCancelable(false);
        selfTestResultBriefDialog.setListener(new SelfTestResultBriefDialog.SelfTestResultBriefDialogListener() {
            @Override
            public void onClick(boolean showAnalysis, SelfTestResultBriefDialog mDialog) {
                mDialog.dismiss();
                if (showAnalysis) {
                    // Analysis reloads the test for review. Evaluation also computes the score,
                    // and only a star of at least 1 leads to merging and sharing.
                    getExaminationSelfInfoById();
                    if (examSource.equals("evaluation")) {
                        initMuluScore();
                        if (star >= 1) {
                            mergeEvalAudios();
                        } else {
                            CommonUtils.showShortToast(DoSelfTestingActivity.this, "分享失败，评分必须一星以上，才能分享至排行榜");
                        }
                    }


                } else {
                    finish();
                }
            }
        });


        if (!selfTestResultBriefDialog.isShowing()) {
            selfTestResultBriefDialog.show();
        }
    }


    private void getExaminationSelfInfoById() {
        // Lazily created and reused; the answer arrives in onGetExamSelfInfoFinish.
        if (getExaminationSelfInfoByIdEntry == null) {
            getExaminationSelfInfoByIdEntry = new GetExaminationSelfInfoByIdEntry(this, this);
        }
        String examinationId = selfTestingBean.getId() + "";
        showProgressDialog(this, "正在读取数据，请稍后...");
        getExaminationSelfInfoByIdEntry.getExaminationSelfInfoById(examinationId + "");
    }

    @Override
    public void onGetExamSelfInfoFinish(String status, String message, SelfTestingBean selfTestingBeanResult) {

        dismissProgressDialog();
        if (status.equals("0")) {
            // An empty or missing item list leaves the screen as it is.
            if (selfTestingBeanResult == null || selfTestingBeanResult.getItemList() == null || selfTestingBeanResult.getItemList().size() == 0) {
                return;
            }

            this.selfTestingBean = selfTestingBeanResult;

            topicBeanList = CommonUtils.initDataBaseTopicBeanList(selfTestingBeanResult.getItemList());
            studentRecordState = selfTestingBeanResult.getStatus();
            // Only status 1 switches to review: both sources hide submit, and only non-evaluation
            // shows the wrong-topic toggle. The mistake-statistics request then rebuilds the
            // pager.
            if (studentRecordState == 1) {
                studentRecordState = 3;
                if (examSource.equals("evaluation")) {
                    submit.setVisibility(View.GONE);
                } else {
                    submit.setVisibility(View.GONE);
                    checkWrongButton.setVisibility(View.VISIBLE);
                    checkWrongButton.setText("查看错题");
                }
                for (TopicBean topicBean : topicBeanList) {
                    topicBean.initSelfTestingStudentAnswers();
                }
                getMistakeItemStatList();
            }


        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public void getMistakeItemStatList() {
        if (getMistakeItemStatListEntry == null) {
            getMistakeItemStatListEntry = new GetMistakeItemStatListEntry(this, this);
        }
        // With no bean the ids stay empty strings, and the request still goes out as long as topic
        // ids exist.
        String studentId = "";
        String classId = "";
        String gradeId = "";
        String schoolId = "";
        if (selfTestingBean != null) {
            studentId = selfTestingBean.getUserId() + "";
            classId = selfTestingBean.getClassId() + "";
            gradeId = selfTestingBean.getGrade() + "";
            schoolId = selfTestingBean.getSchoolId() + "";
        }
        String topicIds = "";
        if (topicBeanList != null && topicBeanList.size() != 0) {
            topicIds = getTopicIds(topicBeanList);
        }
        // No topic ids means no request, no progress dialog and no onGetItemStatFinish call.
        if (TextUtils.isEmpty(topicIds)) {
            return;
        }
        showProgressDialog(this, "正在加载数据，请稍后");
        getMistakeItemStatListEntry.getMistakeItemStatList(studentId, classId, gradeId, schoolId, topicIds);
    }

    /**
     * Builds a JSON array string of exercise ids, e.g. ["101","102"]; an empty list gives "".
     */
    public String getTopicIds(List<TopicBean> topicBeanList) {
        JSONArray jsonArray = new JSONArray();
        for (TopicBean topicBean : topicBeanList) {
            String id = topicBean.getExerciseId();
            jsonArray.put(id);
        }
        if (jsonArray.length() != 0) {
            return jsonArray.toString();
        }
        return "";
    }

    @Override
    public void onGetItemStatFinish(String status, String message, List<TopicWrongNumStatBean> beanList) {
        dismissProgressDialog();
        if (status.equals("0")) {
            if (beanList != null && beanList.size() != 0) {
                for (TopicWrongNumStatBean statBean : beanList) {
                    for (TopicBean bean : topicBeanList) {
                        // The numeric id from the statistics is turned into a string to compare it
                        // with the topic's string exerciseId; every matching topic gets the stat
                        // bean.
                        if ((statBean.getExerciseId() + "").equals(bean.getExerciseId())) {
                            bean.setStatBean(statBean);
                        }
                    }
                }
            }
        }
        // Runs whatever the status, so the pager is built from page 0 on the full list even when
        // the statistics failed.
        currentPage = 0;
        getWrongTopicBeanList();
        currentTopicBeanList = topicBeanList;
        onStartDoTopic();
    }


    /**
     * Collects topics whose getOptionState() is exactly 0 into wrongTopicBeanList, which the
     * check-wrong toggle displays.
     */
    private void getWrongTopicBeanList() {
        if (topicBeanList == null || topicBeanList.size() == 0) {
            return;
        }
        for (TopicBean topicBean : topicBeanList) {
            double optionState = topicBean.getOptionState();
            if (optionState == 0d) {
                wrongTopicBeanList.add(topicBean);
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Also called directly by praseTopicList to jump to an unfinished topic.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        changeTopic();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public boolean isOralFragmentRecording() {

        // Guards against reading a page from an empty list before the pager has been built.
        if (currentTopicBeanList.isEmpty()) {
            return false;
        }
        TopicBean topicBean = currentTopicBeanList.get(currentPage);
        // Only the seven oral item types can record, and only a DoXSOralFragment reports its
        // recording state; every other case counts as not recording.
        if (topicBean.getItemType().equals("oralWord") || topicBean.getItemType().equals("oralAnswer") || topicBean.getItemType().equals("oralExpression") || topicBean.getItemType().equals("oralSection") || topicBean.getItemType().equals("oralSentence") || topicBean.getItemType().equals("oralChinese") || topicBean.getItemType().equals("oralReadSing")) {
            Fragment fragment = viewPageAdapter.getCurrentFragment();
            if (fragment instanceof DoXSOralFragment) {
                return ((DoXSOralFragment) fragment).getRecordingState();
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateTranslateButtonEventBus(OralTranslateEventMessage eventMessage) {
        // 0 hides translations and 1 shows them; other values leave the flag unchanged but still
        // push it to the adapter.
        switch (eventMessage.getWhat()) {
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
    public void upDatePageEventBus(NextTopicEventMessage eventMessage) {
        // Simulates a tap on the next arrow, so the same guards apply as for a real tap.
        if (eventMessage.getWhat() == 0) {
            nextArrow.performClick();
        }
    }


    /**
     * 退出提示
     */
    public void showExitPermissionDialog(Context context) {
        // "Exit" pauses audio and finishes without saving; "continue" only closes the dialog.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("退出练习不保存记录，是否退出？");
        mMaterialDialog.setPositiveButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
            }
        });
        mMaterialDialog.setNegativeButton("继续", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same rules as the back arrow. Returning true stops the system's default back
                // handling, and other keys go to the superclass.
                if (getUserModule().getUserType().equals("student")) {
                    if (studentRecordState == 0) {
                        showExitPermissionDialog(this);
                    } else {
                        EventBus.getDefault().post(new AudioPauseEventMessage(1));
                        finish();
                    }
                } else {
                    EventBus.getDefault().post(new AudioPauseEventMessage(1));
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void saveEvaluationToRank() {
        // Lazily created. It sends the user id, catalog id, merged audio URL and muluScore, and
        // the callback reports success or the server's error text.
        if (saveEvaluationToRankEntry == null) {
            saveEvaluationToRankEntry = new SaveEvaluationToRankEntry(this, new SaveEvaluationToRankEntry.SaveEvaluationToRankListener() {
                @Override
                public void onSaveRankFinish(String status, String errDesc) {
                    dismissProgressDialog();
                    if (status.equals("0")) {
                        CommonUtils.showShortToast(DoSelfTestingActivity.this, "分享成功，快去排行榜查看吧!");
                    } else {
                        CommonUtils.showShortToast(DoSelfTestingActivity.this, errDesc);
                    }
                }
            });
        }
        int studentId = getUserModule().getUserId();
        int catalogId = selfTestingBean.getCatalogId();
        showProgressDialog(this, "正在分享，请稍后...");
        saveEvaluationToRankEntry.saveEvaluationToRank(studentId + "", catalogId + "", mergeAudioUrl, muluScore + "");
    }

    private void initMuluScore() {
        int tScore = 0;
        if (topicBeanList.size() == 0) {
            muluScore = 0;
            return;
        }
        for (TopicBean bean : topicBeanList) {
            SpeechValuationBean speechValuationBean = bean.getSpeechValuationBean();
            // Truncated to int at every step. For example, scores 80.5, 90 and 70.2 give 80, then
            // 170, then 240, so the average is 240 / 3 = 80.
            double scoreSum = tScore + speechValuationBean.getSpeechEvaluationScore();
            tScore = (int) scoreSum;
            oraginlWavAudioList.add(speechValuationBean.getLocalWavVoicePath());
        }
        // The empty-list return above prevents division by zero here.
        this.muluScore = tScore / topicBeanList.size();
    }

    private void mergeEvalAudios() {
        evalAudioMergerPresenter = new EvalAudioMergerPresenter(this, selfTestingBean);
        evalAudioMergerPresenter.setListener(new EvalAudioMergerPresenter.EvalAudioMergerListener() {
            @Override
            public void onAudioMergerSuccess(String url) {
                // An empty URL from the merger ends the flow silently, and nothing is shared.
                if (!TextUtils.isEmpty(url)) {
                    mergeAudioUrl = url;
                    saveEvaluationToRank();
                }
            }
        });
        evalAudioMergerPresenter.setOraginlWavAudioList(oraginlWavAudioList);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * -1 means no topic is being timed yet; changeTopic starts the clock on its first call.
     */
    private long startTopicTime = -1;
    /**
     * Page being left, or -1 when no time should be credited.
     */
    private int previousIndex = -1;

    public void setTopicDuration(int pageNumber) {

        // Out-of-range pages such as -1 are ignored, which lets callers pass -1 to skip crediting.
        if (pageNumber < 0 || pageNumber > currentTopicBeanList.size() - 1) {
            return;
        }
        long endTime = System.currentTimeMillis();
        // Whole seconds, truncated: 2999 ms adds 2. The result is added to the topic's stored
        // duration rather than replacing it.
        int duration = (int) ((endTime - startTopicTime) / 1000);
        int oldTime = currentTopicBeanList.get(pageNumber).getUserDuration();
        oldTime = oldTime + duration;
        currentTopicBeanList.get(pageNumber).setUserDuration(oldTime);

    }

}
