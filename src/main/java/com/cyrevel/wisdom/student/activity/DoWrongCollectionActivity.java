/*
 * Shows a student's collected wrong questions one at a time in a pager, lets the student answer
 * and submit them, and lets them delete entries from the collection. Topics arrive through the
 * launching intent. A successful submit reloads the collection from the server, then fetches
 * per-question wrong-count statistics, and the statistics callback rebuilds the pager in review
 * mode with a wrong-only subset available. topicBeanList holds every topic, wrongTopicBeanList
 * holds the wrong subset, and currentTopicBeanList points at whichever of the two is displayed, so
 * currentPage always indexes currentTopicBeanList. While in answering mode, the time spent on each
 * question is added up in seconds on its TopicBean.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.cyrevel.wisdom.bean.MistakeBookBean;
import com.cyrevel.wisdom.bean.MistakeCatalogBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicResult;
import com.cyrevel.wisdom.bean.TopicWrongNumStatBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.DeleteExamUserMistakeEntry;
import com.cyrevel.wisdom.entry.GetMistakeExerciseListEntry;
import com.cyrevel.wisdom.entry.GetMistakeItemStatListEntry;
import com.cyrevel.wisdom.entry.StudentSubmitWrongCollectionEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.event.NextTopicEventMessage;
import com.cyrevel.wisdom.event.OralTranslateEventMessage;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the callbacks of its four request entries and passes itself when creating each entry,
 * so each server reply arrives in one of the on...Finish methods below.
 */
public class DoWrongCollectionActivity extends BaseActivity implements StudentSubmitWrongCollectionEntry.StudentSubmitWrongCollectionListener

        , View.OnClickListener, ViewPager.OnPageChangeListener
        , GetMistakeExerciseListEntry.GetMistakeExerciseListListener
        , DeleteExamUserMistakeEntry.DeleteExamUserMistakeListener
        , GetMistakeItemStatListEntry.GetMistakeItemStatListListener
{

    @BindView(R.id.root_view)
    AutoFrameLayout rootView;

    @BindView(R.id.do_homework_viewPager)
    NoScrollViewPager doHomeworkViewPager;

    /**
     * Index into currentTopicBeanList of the displayed question; changeTopic keeps the pager and
     * the position label in step with it.
     */
    private int currentPage = 0;

    @BindView(R.id.previous_arrow_image)
    ImageView previousArrow;

    @BindView(R.id.topic_position)
    TextView topicPositionText;

    @BindView(R.id.next_arrow_image)
    ImageView nextArrow;

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.submit_button)
    ImageView submit;

    @BindView(R.id.do_topic_draft_view)
    DoTopicDraftView doTopicDraftView;

    @BindView(R.id.rank_button)
    ImageView rankButton;

    @BindView(R.id.check_wrong_button)
    TextView checkWrongButton;

    @BindView(R.id.delete_button)
    TextView deleteButton;

    private DoHomeworkFragmentViewPagerAdapter viewPageAdapter;

    /**
     * This is assigned the other lists by reference rather than copied, so removing from it also
     * removes from the list it currently points at.
     */
    private List<TopicBean> currentTopicBeanList = new ArrayList<>();//当前展示的数据

    private List<TopicBean> topicBeanList = new ArrayList<>();//所有数据

    private List<TopicBean> wrongTopicBeanList = new ArrayList<>();//做错的数据

    private List<TopicResult> topicResultList = new ArrayList<>();

    /**
     * Starts at -1 until getBundleExtras and initViews settle it; initViews turns any value other
     * than 0 into 3.
     */
    private int studentRecordState = -1;// 0 可作答  3 回顾

    private String sourceId = "";

    /**
     * Set after a successful delete; it makes the back arrow finish with RESULT_OK for the
     * launching screen.
     */
    private boolean hasWebOperate = false;

    private boolean selectWrong = false;//true 正在查看错题 false 正在查看全部

    /**
     * One-shot flag read by changeTopic: it forces the next display to page 0 and then clears
     * itself.
     */
    private boolean resetNowPageNumber = false;

    private boolean isShowTranslation = true;

    /**
     * Start of timing for the displayed question, in epoch milliseconds; -1 means timing has not
     * begun yet.
     */
    private long startTopicTime = -1;

    /**
     * Page being left, which the next changeTopic credits with elapsed time; -1 makes
     * setTopicDuration skip the credit.
     */
    private int previousIndex = -1;


    private StudentSubmitWrongCollectionEntry studentSubmitWrongCollectionEntry;
    private GetMistakeExerciseListEntry getMistakeExerciseListEntry;
    private DeleteExamUserMistakeEntry deleteExamUserMistakeEntry;
    private GetMistakeItemStatListEntry getMistakeItemStatListEntry;
    private MistakeBookBean sourceBean;
    private MistakeCatalogBean catalogBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews touches them, and the extras must be read first
        // because initViews branches on the studentRecordState they set.
        setContentView(R.layout.activity_student_do_wrong_collection_layout);
        ButterKnife.bind(this);
        // Registration is undone in onDestroy; it enables the two @Subscribe handlers at the end
        // of the class.
        EventBus.getDefault().register(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();

        // Without the list extra, studentRecordState stays -1 and topicBeanList stays empty, so
        // initViews selects review mode and displays no page.
        if (bundle != null && bundle.containsKey("WrongCollectionTopicList")) {
            topicBeanList = bundle.getParcelableArrayList("WrongCollectionTopicList");
            // A key that is present but holds null shows a toast and returns before state 0 is
            // set, so the book and catalog extras below are not read either.
            if (topicBeanList == null) {
                CommonUtils.showShortToast(this, "缺少参数");
                return;
            }
            topicBeanList = CommonUtils.initDataBaseTopicBeanList(topicBeanList, 2);
            studentRecordState = 0;
        }

        // The book and catalog beans are read later by getMistakeExerciseList to reload the
        // collection after a submit.
        if (bundle != null && bundle.containsKey("MistakeBookBean")) {
            sourceBean = bundle.getParcelable("MistakeBookBean");
        }

        if (bundle != null && bundle.containsKey("MistakeCatalogBean")) {
            catalogBean = bundle.getParcelable("MistakeCatalogBean");
        }

    }


    private void initViews() {

        // The eye-protection preference is stored per user id and chooses a tinted background
        // instead of white.
        if (EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        startAudioStopService();
        // Answering mode shows submit and the draft button (rankButton takes the scratch-paper
        // icon); every other state is forced to review mode 3.
        if (studentRecordState == 0) {
            rankButton.setVisibility(View.VISIBLE);

            rankButton.setImageResource(R.drawable.topic_scratch_paper_image);
            submit.setVisibility(View.VISIBLE);
        } else {
            studentRecordState = 3;
            submit.setVisibility(View.GONE);
            rankButton.setVisibility(View.GONE);
        }

        // Starts on the full list; onStartDoTopic does nothing if that list is empty.
        currentTopicBeanList = topicBeanList;
        onStartDoTopic();
    }

    public void bindClick() {
        previousArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        submit.setOnClickListener(this);
        rankButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        checkWrongButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The per-button handling lives in the onViewClick override below.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.previous_arrow_image:
                // Going back records the page being left, so changeTopic can credit its time.
                if (currentPage > 0) {
                    previousIndex = currentPage;
                    currentPage--;
                    changeTopic();
                }
                break;
            case R.id.check_wrong_button:
                //查看错题
                if (selectWrong) {//查看错题切换为查看全部
                    selectWrong = false;
                    checkWrongButton.setText("查看错题");
                    currentTopicBeanList = topicBeanList;
                    resetNowPageNumber = true;
                } else {
                    // With no wrong topics, the method returns before changing state or
                    // rebuilding, so the button text stays the same.
                    if (wrongTopicBeanList.size() <= 0) {
                        CommonUtils.showShortToast(this, "没有可查看的错题");
                        return;
                    }
                    selectWrong = true;
                    checkWrongButton.setText("查看全部");
                    currentTopicBeanList = wrongTopicBeanList;
                    resetNowPageNumber = true;
                }
                // The new list can be shorter than the old one, for example page 7 of 10 against 3
                // wrong topics, so resetNowPageNumber makes changeTopic restart at page 0.
                onStartDoTopic();
                break;
            case R.id.delete_button:
                showPermissionDialog(this, "确认是否要删除该题?");
                break;
            case R.id.next_arrow_image:
                // The upper bound is the displayed list's last index; on an empty list it is -1,
                // so the page never moves.
                if (currentPage < currentTopicBeanList.size() - 1) {
                    previousIndex = currentPage;
                    currentPage++;
                    changeTopic();
                }
                break;
            case R.id.back_arrow:
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                // Only after a successful delete does the caller get RESULT_OK; otherwise the
                // activity finishes with the default result.
                if (hasWebOperate) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.rank_button:
                showTopicDraftView();
                break;
            case R.id.submit_button:
                // Submit acts only in answering mode: it credits the current page's time, then
                // restarts the clock so that page is not credited for the same span again later.
                if (studentRecordState == 0) {
                    setTopicDuration(currentPage);
                    startTopicTime = System.currentTimeMillis();
                    postHomeWork();
                }
                break;
        }
    }

    private void showTopicDraftView() {
        doTopicDraftView.setVisibility(View.VISIBLE);
        doTopicDraftView.showDrawBoard();
    }

    public void onStartDoTopic() {
        if (currentTopicBeanList.size() > 0) {
            // A fresh adapter is built each time so the pager reflects the current list and
            // studentRecordState. setCurrentItem(0) resets the pager, then changeTopic moves it to
            // currentPage.
            viewPageAdapter = new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(), currentTopicBeanList, studentRecordState);
            doHomeworkViewPager.setAdapter(viewPageAdapter);
            doHomeworkViewPager.setCurrentItem(0);
            changeTopic();
        }
    }

    private void changeTopic() {
        // Consumed here so that the reset happens only once per list switch.
        if (resetNowPageNumber) {
            currentPage = 0;
            resetNowPageNumber = false;
        }
        if (studentRecordState == 0) {
            if (startTopicTime == -1) {
                startTopicTime = System.currentTimeMillis();
            } else {
                // In answering mode, elapsed time goes to the page being left. For example, after
                // 40 s on page 2 a move to page 3 adds 40 to page 2 and restarts the clock for
                // page 3.
                setTopicDuration(previousIndex);
                startTopicTime = System.currentTimeMillis();
            }
        }

        EventBus.getDefault().post(new AudioPauseEventMessage(1));

        previousArrow.setVisibility(View.VISIBLE);
        nextArrow.setVisibility(View.VISIBLE);
        // Both arrows are shown, then hidden at the ends: with 3 topics, page 0 hides previous and
        // page 2 hides next, and a single topic hides both.
        if (currentPage == 0) {
            previousArrow.setVisibility(View.GONE);
        }
        if (currentPage == currentTopicBeanList.size() - 1) {
            nextArrow.setVisibility(View.GONE);
        }
        int pageNumber = currentPage + 1;
        // The label is 1-based, so currentPage 0 of 3 topics shows "1/3".
        topicPositionText.setText(pageNumber + "/" + currentTopicBeanList.size());
        doHomeworkViewPager.setCurrentItem(currentPage);
        hideSoftInputFromWindow();
        // The scratch drawing is cleared on every question change.
        doTopicDraftView.clearDrawingBoardView();
    }

    public void postHomeWork() {
        // praseTopicList fills topicResultList; a false result would restart the clock and skip
        // the submission.
        if (!praseTopicList()) {
            startTopicTime = System.currentTimeMillis();
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            // Results are built from topicBeanList, the full list, even while only the wrong
            // topics are displayed.
            for (TopicResult topicResult : topicResultList) {
                JSONObject jsonObject = new JSONObject();
                // A pid other than -1 marks a sub-question: the parent id goes in "id" and the
                // sub-question's own id goes in "subId".
                if (topicResult.getPid() != -1) {
                    jsonObject.put("id", topicResult.getPid());
                    jsonObject.put("subId", topicResult.getId());
                } else {
                    jsonObject.put("id", topicResult.getId());
                }
                jsonObject.put("userDuration", topicResult.getUserDuration());
                // Choice answers are sent as plain strings. Every other type must hold JSON array
                // text, and a parse failure lands in the catch, shows a toast and sends nothing.
                if (topicResult.getItemType().equals("singleChoice")
                        || topicResult.getItemType().equals("multipleChoice")) {
                    jsonObject.put("answer", topicResult.getAnswer());
                } else {
                    jsonObject.put("answer", new JSONArray(topicResult.getAnswer()));
                }
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(this, "提交失败，请检查作答");
            return;
        }
        String data = jsonArray.toString();
        // Created once and reused for later submits; onDestroy cancels it.
        if (studentSubmitWrongCollectionEntry == null) {
            studentSubmitWrongCollectionEntry = new StudentSubmitWrongCollectionEntry(this, this);
        }
        showProgressDialog(this, "正在提交,请稍后...");
        studentSubmitWrongCollectionEntry.submitWrongCollection(data);
    }


    protected boolean praseTopicList() {
        topicResultList = getTopicResultList();
        return true;
    }

    public ArrayList<TopicResult> getTopicResultList() {
        ArrayList<TopicResult> topicResultList = new ArrayList<>();
        // Topics whose toMistakeTopicResult returns null are left out of the submission.
        for (TopicBean topicBean : topicBeanList) {
            TopicResult topicResult = topicBean.toMistakeTopicResult();
            if (topicResult != null) {
                topicResultList.add(topicResult);
            }
        }
        return topicResultList;
    }

    public boolean checkTopicRsult(ArrayList<TopicResult> topicResultList) {
        // Returns true at the first result with an empty answer, after jumping to that page
        // through onPageSelected; returns false when every result has an answer.
        for (int i = 0; i < topicResultList.size(); i++) {
            if (TextUtils.isEmpty(topicResultList.get(i).getAnswer())) {
                onPageSelected(i);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each request entry created so far is cancelled and dropped when the screen is destroyed.
        if (studentSubmitWrongCollectionEntry != null) {
            studentSubmitWrongCollectionEntry.cancelEntry();
            studentSubmitWrongCollectionEntry = null;
        }
        if (getMistakeItemStatListEntry != null) {
            getMistakeItemStatListEntry.cancelEntry();
            getMistakeItemStatListEntry = null;
        }
        if (getMistakeExerciseListEntry != null) {
            getMistakeExerciseListEntry.cancelEntry();
            getMistakeExerciseListEntry = null;
        }
        if (deleteExamUserMistakeEntry != null) {
            deleteExamUserMistakeEntry.cancelEntry();
            deleteExamUserMistakeEntry = null;
        }
    }

    @Override
    public void onSubmitFinish(String reCode, String message, int wrongNum) {
        dismissProgressDialog();
        if (reCode.equals("0")) {

            // On success, the draft tools are hidden because the reload below switches the screen
            // to review mode.
            rankButton.setVisibility(View.GONE);
            doTopicDraftView.setVisibility(View.GONE);
            CommonUtils.showShortToast(this, "提交成功，" + message);
            getMistakeExerciseList();//重新刷新数据
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }


    private void getMistakeExerciseList() {
        if (getMistakeExerciseListEntry == null) {
            getMistakeExerciseListEntry = new GetMistakeExerciseListEntry(this, this);
        }
        showProgressDialog(this, "正在加载，请稍后...");
        String userId = getUserModule().getUserId() + "";
        // The reload is keyed by the user id plus the source, book id and catalog id from the
        // launch extras; numbers are turned into strings by concatenation.
        String source = sourceBean.getSource();
        String mistakeBookId = sourceBean.getBookId() + "";
        String catalogId = catalogBean.getCatalogId() + "";
        getMistakeExerciseListEntry.getMistakeExerciseList(userId, source, mistakeBookId, catalogId);
    }

    @Override
    public void onGetMistakeExerciseListFinish(String reCode, String message, List<TopicBean> topicBeanList) {
        dismissProgressDialog();
        if (reCode.equals("0")) {
            // An empty result only shows the server message, and the current list stays on screen.
            if (topicBeanList == null || topicBeanList.size() == 0) {
                CommonUtils.showShortToast(this, message);
            } else {
                // The server list replaces topicBeanList and switches to review mode 3, so
                // changeTopic stops timing and submit stays hidden.
                this.topicBeanList = CommonUtils.initDataBaseTopicBeanList(topicBeanList);
                studentRecordState = 3;
                submit.setVisibility(View.GONE);
                checkWrongButton.setText("查看错题");
                for (TopicBean topicBean : this.topicBeanList) {
                    topicBean.initHomeworkStudentAnswers();
                }
                // The pager is not rebuilt here; onGetItemStatFinish rebuilds it after the
                // statistics arrive.
                getMistakeItemStatList();// 获取错题对应的状态
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public void getMistakeItemStatList() {
        if (getMistakeItemStatListEntry == null) {
            getMistakeItemStatListEntry = new GetMistakeItemStatListEntry(this, this);
        }
        String studentId = getUserModule().getUserId() + "";
        String clsId = getUserModule().getClassId() + "";
        String grade = getUserModule().getGrade() + "";
        String school = getUserModule().getSchoolId() + "";
        String exerciseIds = topicBeanList != null && topicBeanList.size() != 0 ? getTopicIds(topicBeanList) : "";
        // With no ids, the method returns before showing a progress dialog, so no callback follows
        // and the pager keeps its old content.
        if (TextUtils.isEmpty(exerciseIds)) {
            return;
        }
        showProgressDialog(this, "正在加载数据，请稍后");
        getMistakeItemStatListEntry.getMistakeItemStatList(studentId, clsId, grade, school, exerciseIds);
    }

    public String getTopicIds(List<TopicBean> topicBeanList) {
        JSONArray jsonArray = new JSONArray();
        for (TopicBean topicBean : topicBeanList) {
            jsonArray.put(topicBean.getId());
        }
        // An empty list yields "" instead of "[]", which getMistakeItemStatList treats as nothing
        // to request.
        if (jsonArray.length() != 0) {
            return jsonArray.toString();
        }
        return "";
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentPage) {
        // Delegates to changeTopic, which also runs the timing and arrow updates.
        this.currentPage = currentPage;
        changeTopic();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onGetItemStatFinish(String reCode, String message, List<TopicWrongNumStatBean> topicWrongNumStatList) {
        dismissProgressDialog();
        // Statistics are attached only on success, matching each stat to the topics whose exercise
        // id equals the stat's exercise id compared as text.
        if (reCode.equals("0") && topicWrongNumStatList != null && topicWrongNumStatList.size() != 0) {
            for (TopicWrongNumStatBean wrongNumStatBean : topicWrongNumStatList) {
                for (TopicBean topicBean : topicBeanList) {
                    if ((wrongNumStatBean.getExerciseId() + "").equals(topicBean.getExerciseId())) {
                        topicBean.setStatBean(wrongNumStatBean);
                    }
                }
            }
        }
        // This runs even when the request failed, so the pager is always rebuilt from
        // topicBeanList at page 0.
        getWrongTopicBeanList();
        currentTopicBeanList = topicBeanList;
        currentPage = 0;
        onStartDoTopic();
    }

    /**
     * 获取做错的题数据
     */
    private void getWrongTopicBeanList() {
        if (topicBeanList != null && topicBeanList.size() != 0) {
            for (TopicBean topicBean : topicBeanList) {
                // An option state of 0 marks a topic as wrong; matches are appended to
                // wrongTopicBeanList.
                if (topicBean.getOptionState() == 0) {
                    wrongTopicBeanList.add(topicBean);
                }
            }
        }
    }

    public void showPermissionDialog(Context context, String content) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(content);
        // Only the confirm button deletes; cancel just closes the dialog.
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteExamUserMistake();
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

    private void deleteExamUserMistake() {
        if (deleteExamUserMistakeEntry == null) {
            deleteExamUserMistakeEntry = new DeleteExamUserMistakeEntry(this, this);
        }
        showProgressDialog(this, "正在删除，请稍后...");
        // Deletes the displayed topic, identified by its mistake id.
        String mistakeId = currentTopicBeanList.get(currentPage).getMistakeId() + "";
        deleteExamUserMistakeEntry.deleteExamUserMistake(mistakeId);
    }

    @Override
    public void onDeleteFinish(String reCode, String message) {
        dismissProgressDialog();
        if (reCode.equals("0")) {
            hasWebOperate = true;
            // The topic is removed locally only after the server confirms.
            if (currentTopicBeanList.size() > 1) {
                // The topic is removed from both the full list and the wrong-only list.
                TopicBean removedTopic = currentTopicBeanList.remove(currentPage);
                topicBeanList.remove(removedTopic);
                wrongTopicBeanList.remove(removedTopic);
                // When the last page is removed, the index is pulled back: with 3 topics on page
                // 2, removal leaves size 2, so currentPage becomes 1.
                if (currentPage == currentTopicBeanList.size()) {//删除最后一题，跳到下标最大的题上
                    currentPage = currentTopicBeanList.size() - 1;
                }
                // Page indexes have shifted, so no time is credited on the next changeTopic;
                // setTopicDuration ignores index -1.
                previousIndex = -1;
                onStartDoTopic();
            } else {//删除最后一道
                // The only remaining topic was deleted, so the screen closes with RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateTranslateButtonEventBus(OralTranslateEventMessage msg) {
        // A what value other than 0 or 1 keeps the current setting but still applies it to the
        // adapter again.
        switch (msg.getWhat()) {
            case 0://关闭翻译
                isShowTranslation = false;
                break;
            case 1://显示翻译
                isShowTranslation = true;
                break;
        }
        if (viewPageAdapter != null) {
            viewPageAdapter.setShowTranslation(isShowTranslation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDatePageEventBus(NextTopicEventMessage message) {
        if (message.getWhat() == 0) {//下一题
            // Fires the next arrow's click listener, so the event follows the same path as a tap.
            nextArrow.performClick();
        }
    }

    public void setTopicDuration(int index) {
        // Indexes outside the displayed list, including the -1 sentinel, are ignored.
        if (index >= 0 && index <= currentTopicBeanList.size() - 1) {
            //计算答题时间
            int nowTime = (int) ((System.currentTimeMillis() - startTopicTime) / 1000);
            int totalTime = currentTopicBeanList.get(index).getUserDuration() + nowTime;
            currentTopicBeanList.get(index).setUserDuration(totalTime);
        }
    }

}
