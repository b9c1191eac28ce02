/*
 * Shows a read-only list of topics passed in through the launching intent, one per pager page, and
 * lets the user switch between all topics and only those marked wrong. After the views are bound,
 * the topic list is read from the extras and per-exercise statistics are requested. The reply in
 * onGetItemStatFinish attaches each statistic to its topic, builds the wrong-topic list and builds
 * the pager. Page state lives in currentPage and currentTopicBeanList, which changeTopic turns
 * into arrow visibility, the "n/total" label and the pager position. Leaving by the back arrow or
 * the back key pauses audio through the event bus before finishing.
 */
package com.cyrevel.wisdom.student.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicWrongNumStatBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetMistakeItemStatListEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.event.OralTranslateEventMessage;
import com.cyrevel.wisdom.homework.fragment.DoXSOralFragment;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class CheckTopicListActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, GetMistakeItemStatListEntry.GetMistakeItemStatListListener {

    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.do_homework_viewPager)
    NoScrollViewPager doHomeworkViewPager;
    @BindView(R.id.previous_arrow_image)
    ImageView previousArrow;
    @BindView(R.id.topic_position)
    TextView topicPositionText;
    @BindView(R.id.next_arrow_image)
    ImageView nextArrow;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.submit_button)
    TextView submit;

    @BindView(R.id.check_wrong_button)
    TextView checkWrongButton;
    @BindView(R.id.do_topic_draft_view)
    DoTopicDraftView doTopicDraftView;

    /**
     * Zero-based index into currentTopicBeanList, kept in step with the pager by changeTopic and
     * onPageSelected.
     */
    private int currentPage = 0;
    /**
     * The list the pager currently shows; it is assigned either topicBeanList or
     * wrongTopicBeanList itself, not a copy.
     */
    private List<TopicBean> currentTopicBeanList = new ArrayList<>();
    private List<TopicBean> topicBeanList = new ArrayList<>();
    private List<TopicBean> wrongTopicBeanList = new ArrayList<>();
    /**
     * Stays -1 when no topic list arrived in the extras and becomes 3 once one did; the same value
     * is handed to the pager adapter.
     */
    private int studentRecordState = -1;
    private boolean selectWrong = false;
    /**
     * One-shot flag: the next changeTopic jumps to page 0 and clears it; set after switching
     * lists.
     */
    private boolean resetNowPageNumber = false;
    private boolean isShowTranslation = true;
    private boolean isWebOperate = false;
    private DoHomeworkFragmentViewPagerAdapter viewPageAdapter;

    private GetMistakeItemStatListEntry getMistakeItemStatListEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_homework_layout);
        ButterKnife.bind(this);
        // This registration is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Extras must be read before initViews, which decides button visibility from
        // studentRecordState and the list size.
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            if (intent.containsKey("TopicBeanList")) {
                // An empty or absent list leaves studentRecordState at -1 and the list empty, so
                // later steps request nothing and no pager is built.
                topicBeanList = intent.getParcelableArrayList("TopicBeanList");
                if (topicBeanList == null || topicBeanList.size() == 0) {
                    CommonUtils.showShortToast(this, "缺少参数");
                    return;
                }
                studentRecordState = 3;
                // The list is replaced by whatever CommonUtils returns, then each topic prepares
                // its student answers.
                topicBeanList = CommonUtils.initDataBaseTopicBeanList(topicBeanList);
                for (TopicBean topicBean : topicBeanList) {
                    topicBean.initHomeworkStudentAnswers();
                }
            }
        }
    }

    private void initViews() {
         // The background colour depends on the per-user eye protection preference.
         if (EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        startAudioStopService();
        // With a topic list, submit is hidden and the list toggle is shown, except for a single
        // topic, where there is nothing to filter; without a list only submit is hidden.
        if (studentRecordState != -1) {
            studentRecordState = 3;
            submit.setVisibility(View.GONE);
            checkWrongButton.setVisibility(View.VISIBLE);
            if (topicBeanList.size() == 1) {
                checkWrongButton.setVisibility(View.GONE);
            }
        } else {
            submit.setVisibility(View.GONE);
        }
        // The pager is built only in the reply to this request, so the topics appear after loading
        // finishes.
        getMistakeItemStatList();
    }

    /**
     * Reuses one request entry and sends the user, class, grade and school ids as strings along
     * with the exercise ids. If the id text is empty, the method returns before showing the
     * progress dialog, so no reply and no pager follow.
     */
    public void getMistakeItemStatList() {
        if (getMistakeItemStatListEntry == null) {
            getMistakeItemStatListEntry = new GetMistakeItemStatListEntry(this, this);
        }

        String userId = getUserModule().getUserId() + "";
        String classId = getUserModule().getClassId() + "";
        String grade = getUserModule().getGrade() + "";
        String schoolId = getUserModule().getSchoolId() + "";
        String ids = "";
        if (topicBeanList != null && topicBeanList.size() != 0) {
            ids = getTopicIds(topicBeanList);
        }
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        showProgressDialog(this, "正在加载数据，请稍后");
        getMistakeItemStatListEntry.getMistakeItemStatList(userId, classId, grade, schoolId, ids);
    }

    /**
     * Builds JSON array text of the exercise ids in list order, so three topics give a
     * three-element array. An empty list gives "" rather than "[]", which the caller treats as
     * nothing to ask for.
     */
    public String getTopicIds(List<TopicBean> topicBeanList) {
        JSONArray jsonArray = new JSONArray();
        for (TopicBean bean : topicBeanList) {
            jsonArray.put(bean.getExerciseId());
        }
        if (jsonArray.length() != 0) {
            return jsonArray.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onGetItemStatFinish(String code, String message, List<TopicWrongNumStatBean> list) {
        // A code of "0" counts as success. On any other code, or an empty list, topics keep no
        // statistics, but the pager is still built below.
        dismissProgressDialog();
        if (code.equals("0")) {
            if (list == null || list.size() == 0) {
            } else {
                for (TopicWrongNumStatBean topicWrongNumStatBean : list) {
                    for (TopicBean topicBean : topicBeanList) {
                        // The statistic's id is turned into a string before comparing, so a
                        // numeric id 42 matches a topic whose id is "42". A statistic that matches
                        // several topics is attached to each of them.
                        if ((topicWrongNumStatBean.getExerciseId() + "").equals(topicBean.getExerciseId())) {
                            topicBean.setStatBean(topicWrongNumStatBean);
                        }
                    }
                }

            }
        }
        // The wrong list must exist before the pager is shown because the toggle reads it; the
        // full list is shown first.
        getWrongTopicBeanList();
        currentTopicBeanList = topicBeanList;
        onStartDoTopic();
    }

    /**
     * Appends each topic whose option state is 0 to wrongTopicBeanList in list order. Nothing
     * clears the list first, so it relies on running once per reply.
     */
    private void getWrongTopicBeanList() {
        if (topicBeanList == null || topicBeanList.size() == 0) {
            return;
        }
        for (TopicBean bean : topicBeanList) {
            if (bean.getOptionState() == 0) {
                wrongTopicBeanList.add(bean);
            }
        }
    }

    public void bindClick() {
        previousArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        checkWrongButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks go through onClickViewAnimal; the handling itself is in onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // While the current oral topic is recording, every button here is ignored with a toast.
        if (isOralFragmentRecording()) {
            CommonUtils.showShortToast(CheckTopicListActivity.this, "当前正在录音");
            return;
        }
        switch (view.getId()) {
            case R.id.previous_arrow_image:
                if (currentPage > 0) {
                    currentPage--;
                    changeTopic();
                }
                break;
            case R.id.next_arrow_image:
                if (currentPage < topicBeanList.size() - 1) {
                    currentPage++;
                    changeTopic();
                }
                break;
            case R.id.back_arrow:
                // With isWebOperate set, the result is RESULT_OK and no confirmation is asked. A
                // studentRecordState of 0 asks first, and any other state pauses audio and
                // finishes at once.
                if (isWebOperate) {
                    setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new AudioPauseEventMessage(1));
                    finish();
                } else {
                    if (studentRecordState == 0) {
                        showExitPermissionDialog(this);
                    } else {
                        EventBus.getDefault().post(new AudioPauseEventMessage(1));
                        finish();
                    }
                }
                break;
            case R.id.check_wrong_button:
                // Toggles between the full and the wrong list: the label changes, the pager is
                // rebuilt and the page resets to 0. Asking for wrong topics when there are none
                // shows a toast and leaves the view as it is.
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
                onStartDoTopic();
        }
    }

    /**
     * A fresh adapter is made on each call so the pager's fragments match the list now chosen; an
     * empty list leaves the old adapter in place.
     */
    public void onStartDoTopic() {
        if (currentTopicBeanList.size() > 0) {
            viewPageAdapter = new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(), currentTopicBeanList, studentRecordState);
            doHomeworkViewPager.setAdapter(viewPageAdapter);
            // The pager is reset to 0 first, then changeTopic moves it to currentPage, which is 0
            // after a reset.
            doHomeworkViewPager.setCurrentItem(0);
            changeTopic();
        }
    }

    private void changeTopic() {
        // This must run before the arrows and label are computed, because a page index from the
        // longer list could lie past the end of the shorter one.
        if (resetNowPageNumber) {
            currentPage = 0;
            resetNowPageNumber = false;
        }
        // Audio from the topic being left is paused on every page change.
        EventBus.getDefault().post(new AudioPauseEventMessage(1));
        previousArrow.setVisibility(View.VISIBLE);
        nextArrow.setVisibility(View.VISIBLE);
        // Both arrows are shown, then hidden at the ends, so with one topic both are hidden. For
        // example, page index 2 of 5 shows both arrows and the label "3/5".
        if (currentPage == 0) {
            previousArrow.setVisibility(View.GONE);
        }
        if (currentPage == currentTopicBeanList.size() - 1) {
            nextArrow.setVisibility(View.GONE);
        }
        topicPositionText.setText((currentPage + 1) + "/" + currentTopicBeanList.size());
        doHomeworkViewPager.setCurrentItem(currentPage);
        hideSoftInputFromWindow();
        // Each page starts with an empty draft board and no soft keyboard.
        doTopicDraftView.clearDrawingBoardView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the stat request and drops the reference, so a later onCreate path would build a
        // new entry.
        if (getMistakeItemStatListEntry != null) {
            getMistakeItemStatListEntry.cancelEntry();
            getMistakeItemStatListEntry = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPage in step when the selection changes by swipe rather than by arrow.
        currentPage = position;
        changeTopic();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public boolean isOralFragmentRecording() {
        // No topic is shown yet, so nothing can be recording
        if (currentPage >= currentTopicBeanList.size()) {
            return false;
        }
        // Only the oral item types listed host a DoXSOralFragment; for them, the current fragment
        // is cast and asked whether it is recording.
        TopicBean topicBean = currentTopicBeanList.get(currentPage);
        if (topicBean.getItemType().equals("oralWord") || topicBean.getItemType().equals("oralAnswer") || topicBean.getItemType().equals("oralExpression") || topicBean.getItemType().equals("oralSection") || topicBean.getItemType().equals("oralSentence") || topicBean.getItemType().equals("oralChinese") || topicBean.getItemType().equals("oralReadSing")) {
            DoXSOralFragment fragment = (DoXSOralFragment) viewPageAdapter.getCurrentFragment();
            return fragment.getRecordingState();
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateTranslateButtonEventBus(OralTranslateEventMessage eventMessage) {
        // 0 hides translations and 1 shows them. Any other value keeps the current setting, which
        // is still pushed to the adapter once the pager exists.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same three-way exit as the back arrow and is always consumed by
        // returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isWebOperate) {
                setResult(Activity.RESULT_OK);
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
            } else {
                if (studentRecordState == 0) {
                    showExitPermissionDialog(this);
                } else {
                    EventBus.getDefault().post(new AudioPauseEventMessage(1));
                    finish();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Confirming pauses audio and finishes the activity, while cancelling only closes the dialog.
     */
    public void showExitPermissionDialog(Context context) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("退出测验不保存记录，是否退出？");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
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
}
