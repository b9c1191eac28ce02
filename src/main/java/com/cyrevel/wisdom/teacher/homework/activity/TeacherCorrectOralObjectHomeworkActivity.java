/*
 * Lets a teacher grade a student's oral homework one topic at a time. The task and student arrive
 * as intent extras, and a task-detail request keyed by task id and student user id returns the
 * server copy of the task. That copy is split into oral topics, and three fragments show the topic
 * content, the student's answer and the teacher's correction. The arrows page through the topics,
 * and each topic's star rating is stored in that topic's own student oral model. Submitting needs
 * a rating on every topic, sends all of them as one JSON array, and on success closes the screen
 * with RESULT_OK.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.entry.SaveCorrectOralModelRecordInfoEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.fragment.OralObjectHomeworkDoFragment;
import com.cyrevel.wisdom.fragment.OralObjectHomeworkLookFragment;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批改口语模块模块
 */
public class TeacherCorrectOralObjectHomeworkActivity extends BaseActivity implements View.OnClickListener, GetTaskDetailEntry.TeacherTaskInfoListListener, SaveCorrectOralModelRecordInfoEntry.SaveCorrectOralModelRecordInfoListener, OralAttachRecyclerListener {

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title)
    TextView studentName;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.click_to_evaluation)
    TextView evaluateText;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    /**
     * Built in initViews in star1..star5 order, so index i is star number i+1; lightStars depends
     * on that order.
     */
    private ImageView[] starImages;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;

    @BindView(R.id.separate_line1)
    View separateLine1;

    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    @BindView(R.id.submit_button)
    TextView submitButton;

    @BindView(R.id.separate_line2)
    View separateLine2;

    private GetTaskDetailEntry getTaskDetailEntry;

    private HKStudentBean studentBean;
    /**
     * Replaced by the list from the extras when the key is present; otherwise it stays an empty
     * list.
     */
    private List<HKStudentBean> studentList = new ArrayList<>();
    private HomeworkTaskInfoBean taskInfoBean;
    /**
     * Set in initTaskInfo to record status 1, 2 or 3; stays -1 for any other status.
     */
    private int taskState = -1;

    /**
     * Starts empty and is only read by getAttachUrl.
     */
    private List<AttachBean> attachList = new ArrayList<>();

    private OralObjectHomeworkLookFragment topicDetailFragment;//主题信息

    private OralObjectHomeworkLookFragment studentHomeworkFragment;

    private OralObjectHomeworkDoFragment teacherCorrectFragment;

    @BindView(R.id.star_view)
    AutoRelativeLayout starView;
    /**
     * Star count shown in the star row, from 0 (no rating) to 5; setStudentScore reloads it from
     * the current topic.
     */
    private int score = 0;

    //主题
    @BindView(R.id.previous_arrow_image)
    ImageView previousArrow;
    @BindView(R.id.topic_position)
    TextView topicPosition;
    @BindView(R.id.next_arrow_image)
    ImageView nextArrow;
    private List<TopicBean> topicBeanList = new ArrayList<>();
    /**
     * Index into topicBeanList; the arrow handlers keep it between 0 and size - 1.
     */
    private int currentPage = 0;
    /**
     * Null until the task detail has loaded, so star clicks before then are ignored.
     */
    private TopicBean currentTopic;

    private SaveCorrectOralModelRecordInfoEntry correctOralHomeworkEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_correct_oral_object_homework_layout);
        // Binding must come before initViews, which uses rootView and the star views right away.
        ButterKnife.bind(this);
        // Extras are read before initViews because initViews reads studentBean and getTaskDetail
        // reads taskInfoBean.
        getExtraBundles();
        initViews();
        bindClicks();
    }

    /**
     * Each extra is read only when its key is present; a missing key leaves the field as it was,
     * which is null for the two bean fields.
     */
    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }
        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }
        if (bundle != null && bundle.containsKey("StudentList")) {
            studentList = bundle.getParcelableArrayList("StudentList");
        }
    }


    private void initViews() {
        // The background follows the current user's eye-protection preference: a tinted colour
        // when it is on, white when it is off.
        if (EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        starImages = new ImageView[]{star1, star2, star3, star4, star5};
        studentName.setText(studentBean.getUserName());
        // Only starts the request; the topics and fragments are set up later in
        // onGetTaskDetailFinish.
        getTaskDetail();
    }


    private void bindClicks() {
        backArrow.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        previousArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The entry is created once and reused. The loading state is shown until the callback hides
     * it, and the ids go out as strings, so task 12 and user 34 are sent as "12" and "34".
     */
    private void getTaskDetail() {
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this, this);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        int planTaskId = taskInfoBean.getId();
        int userId = studentBean.getUserId();
        getTaskDetailEntry.getTaskDetail(planTaskId + "", userId + "");
    }

    /**
     * Result code "0" means success. The empty view is hidden in both cases. On success the
     * returned bean replaces the one from the intent, so every later status and id read uses the
     * server copy.
     */
    @Override
    public void onGetTaskDetailFinish(String resultCode, String message, HomeworkTaskInfoBean bean) {
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            bean.initAttachBeanList();
            this.taskInfoBean = bean;
            initTaskInfo();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * Created only once, with the topic current at that time; later topic changes reach it through
     * setTopicBean. commitAllowingStateLoss avoids the exception a plain commit throws after the
     * state has been saved.
     */
    private void showHomeworkContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (topicDetailFragment == null) {
            topicDetailFragment = OralObjectHomeworkLookFragment.newInstance(currentTopic, OralObjectHomeworkLookFragment.Homework_Content);
            transaction.add(R.id.homework_content_container, topicDetailFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilt on every call: any added instance is removed in the same transaction, and a new one
     * is added for currentTopic with this activity as its attachment listener.
     */
    private void showStudentHomeworkFragment() {
        separateLine1.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (studentHomeworkFragment != null && studentHomeworkFragment.isAdded()) {
            transaction.remove(studentHomeworkFragment);
        }
        studentHomeworkFragment = OralObjectHomeworkLookFragment.newInstance(currentTopic, OralObjectHomeworkLookFragment.Student_Homework);
        studentHomeworkFragment.setListener(this);
        transaction.add(R.id.student_homework_container, studentHomeworkFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilt the same way as the student fragment; initTaskInfo always passes 2.
     */
    private void showTeacherCorrectFragment(int state) {
        separateLine2.setVisibility(View.VISIBLE);
        // only 0 and 2 are passed through, anything else becomes -1
        int doState;
        if (state == 0) {
            doState = 0;
        } else if (state == 2) {
            doState = 2;
        } else {
            doState = -1;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (teacherCorrectFragment != null && teacherCorrectFragment.isAdded()) {
            transaction.remove(teacherCorrectFragment);
        }
        teacherCorrectFragment = OralObjectHomeworkDoFragment.newInstance(currentTopic, taskInfoBean, doState);
        teacherCorrectFragment.setListener(this);
        transaction.add(R.id.teacher_correct_container, teacherCorrectFragment);
        transaction.commitAllowingStateLoss();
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
        int clickedId = view.getId();
        // Star clicks are dropped while no topic is loaded, because each star case writes into
        // currentTopic.
        if (currentTopic == null && (clickedId == R.id.star1 || clickedId == R.id.star2 || clickedId == R.id.star3
                || clickedId == R.id.star4 || clickedId == R.id.star5)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_arrow:
                // Pauses any playing audio through EventBus before the screen closes.
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
                break;
            // Each star case toggles. Tapping the star that equals the current score clears it to
            // 0: with score 3, tapping star3 gives 0 and all stars unlit, while tapping star5
            // gives 5. The value is written to the topic's model, which is what isAllTopicComplete
            // and postTeacherCorrect read.
            case R.id.star1:
                if (score != 1) {
                    score = 1;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                currentTopic.getStudentOralModel().setStar(score);
                break;

            case R.id.star2:
                if (score != 2) {
                    score = 2;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                currentTopic.getStudentOralModel().setStar(score);
                break;
            case R.id.star3:
                if (score != 3) {
                    score = 3;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                currentTopic.getStudentOralModel().setStar(score);
                break;
            case R.id.star4:
                if (score != 4) {
                    score = 4;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                currentTopic.getStudentOralModel().setStar(score);
                break;
            case R.id.star5:
                if (score != 5) {
                    score = 5;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                currentTopic.getStudentOralModel().setStar(score);
                break;
            case R.id.previous_arrow_image:
                // Navigation and submit are blocked while the correction fragment reports that an
                // upload is still running.
                if (teacherCorrectFragment != null && !teacherCorrectFragment.isFileUploadFinish()) {
                    CommonUtils.showShortToast(this, "文件正在上传，请稍后...");
                    return;
                }
                // On the first page nothing happens; changeTopic also hides this arrow there.
                if (currentPage > 0) {
                    currentPage--;
                    changeTopic();
                }
                break;
            case R.id.next_arrow_image:
                if (teacherCorrectFragment != null && !teacherCorrectFragment.isFileUploadFinish()) {
                    CommonUtils.showShortToast(this, "文件正在上传，请稍后...");
                    return;
                }
                // When the record status is 1, the current topic must be rated before moving
                // forward. Moving back is not gated.
                if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 1 && currentTopic.getStudentOralModel().getStar() <= 0) {
                    CommonUtils.showShortToast(this, "请先选择评分，再进入下一题");
                    return;
                }
                if (currentPage < topicBeanList.size() - 1) {
                    currentPage++;
                    changeTopic();
                }
                break;
            case R.id.submit_button:
                if (teacherCorrectFragment != null && !teacherCorrectFragment.isFileUploadFinish()) {
                    CommonUtils.showShortToast(this, "文件正在上传，请稍后...");
                    return;
                }
                postTeacherCorrect();
                break;
        }
    }

    /**
     * Expects at least one oral topic, because get(0) throws on an empty list. changeTopic runs
     * before the fragments exist, so the new fragments get the topic through newInstance. For
     * statuses other than 1, 2 or 3 no fragments are created, and the setTopicBean calls made
     * later are skipped.
     */
    public void initTaskInfo() {
        topicBeanList = taskInfoBean.getOralTopicList();
        currentTopic = topicBeanList.get(0);
        changeTopic();
        if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 1) {
            taskState = 1;
            showHomeworkContentFragment();
            showStudentHomeworkFragment();
            showTeacherCorrectFragment(2);
            setStudentScore();
        } else if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 2) {
            taskState = 2;
            showHomeworkContentFragment();
            showStudentHomeworkFragment();
            showTeacherCorrectFragment(2);
            setStudentScore();
        } else if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 3) {
            taskState = 3;
            showHomeworkContentFragment();
            showStudentHomeworkFragment();
            showTeacherCorrectFragment(2);
            setStudentScore();
        }
    }

    /**
     * 切换题目,一般要在切换页面的时候调用
     */
    private void changeTopic() {
        // Both arrows are shown first, then hidden at the ends, so a single topic hides both. With
        // 3 topics on page index 2, the label reads "3/3" and the next arrow is hidden.
        previousArrow.setVisibility(View.VISIBLE);
        nextArrow.setVisibility(View.VISIBLE);
        if (currentPage == 0) {
            previousArrow.setVisibility(View.GONE);
        }
        if (currentPage == topicBeanList.size() - 1) {
            nextArrow.setVisibility(View.GONE);
            // The submit button is shown only on the last page and only when the record status is
            // 0; nothing here hides it again.
            if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 0) {
                submitButton.setVisibility(View.VISIBLE);
            }
        }
        topicPosition.setText((currentPage + 1) + "/" + topicBeanList.size());
        hideSoftInputFromWindow();
        setCurrentTopicData();
    }

    //设置当前题目数据
    private void setCurrentTopicData() {
        // Re-reads the topic from currentPage, pushes it to every fragment that exists, and
        // reloads the stars from that topic's stored rating, so each topic keeps its own score
        // across page changes.
        currentTopic = topicBeanList.get(currentPage);
        if (topicDetailFragment != null) {
            topicDetailFragment.setTopicBean(currentTopic);
        }
        if (studentHomeworkFragment != null) {
            studentHomeworkFragment.setTopicBean(currentTopic);
        }
        if (teacherCorrectFragment != null) {
            teacherCorrectFragment.setTopicBean(currentTopic);
        }
        //设置分数
        setStudentScore();
    }

    public void setStudentScore() {
        score = currentTopic.getStudentOralModel().getStar();
        lightStars();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the correction fragment receives the results of activities it
        // started.
        if (teacherCorrectFragment != null) {
            teacherCorrectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //提交老师批改
    public void postTeacherCorrect() {
        // Stops with a toast unless every topic has a star above 0.
        if (!isAllTopicComplete()) {
            CommonUtils.showShortToast(this, "还有题目没有批改，请批改完后再提交");
            return;
        }
        // Each topic becomes {id, star, correctStatus: 3, correct}, where correct is parsed from
        // the teacher's correction JSON string. If that string fails to parse, the exception is
        // caught, a toast is shown and no request is sent.
        JSONArray array = new JSONArray();
        try {
            for (TopicBean bean : topicBeanList) {
                JSONObject bean_object = new JSONObject();
                bean_object.put("id", bean.getStudentOralModel().getId());
                bean_object.put("star", bean.getStudentOralModel().getStar());
                bean_object.put("correctStatus", 3);
                bean_object.put("correct", new JSONObject(bean.getStudentOralModel().getTeacherCorrectJson()));
                array.put(bean_object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(this, "批改数据异常，请检查后再提交");
            return;
        }
        String resultStr = array.toString();
        saveCorrectInfo(resultStr);
    }

    /**
     * Returns false at the first topic whose star is 0 or less; an empty list counts as complete.
     */
    public boolean isAllTopicComplete() {
        boolean isCompelted = true;
        for (TopicBean bean : topicBeanList) {
            if (bean.getStudentOralModel().getStar() <= 0) {
                isCompelted = false;
                break;
            }
        }
        return isCompelted;
    }

    /**
     * 提交作业数据到服务器
     */

    private void saveCorrectInfo(String teacherJson) {
        // The entry is created once and reused. The progress dialog shown here is dismissed in
        // onSaveCorrectRecordsFinish.
        if (correctOralHomeworkEntry == null) {
            correctOralHomeworkEntry = new SaveCorrectOralModelRecordInfoEntry(this, this);
        }
        String planRecordId = "" + taskInfoBean.getStudentRecordInfo().getId();

        String userId = "" + getUserModule().getUserId();
        String teacherName = getUserModule().getUserName();
        String planTaskId = "" + taskInfoBean.getId();
        showProgressDialog(this, "正在提交，请稍后...");
        correctOralHomeworkEntry.saveCorrectOralModelRecordInfo(planRecordId, userId, teacherName, planTaskId, teacherJson);
    }

    /**
     * On "0" the screen closes with RESULT_OK. On any other code the message is shown and the
     * screen stays open with its data, so the teacher can submit again.
     */
    @Override
    public void onSaveCorrectRecordsFinish(String resultCode, String message) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            CommonUtils.showShortToast(this, "批改成功");
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public String getAttachUrl() {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        if (attachList == null || attachList.size() == 0) {
            return "";
        } else {
            return gson.toJson(attachList);
        }
    }

    //全部重置为未点亮
    public void resetStars() {
        for (ImageView image : starImages) {
            image.setImageResource(R.drawable.homework_star_unselect);
        }
    }

    /**
     * All stars are cleared first, then the first score stars are lit: score 3 lights indices 0 to
     * 2 and leaves 3 and 4 unlit. Score must be between 0 and 5, because starImages has five
     * entries.
     */
    public void lightStars() {
        resetStars();
        for (int i = 0; i < score; i++) {
            starImages[i].setImageResource(R.drawable.homework_star_select);
        }
    }

    /**
     * For an image, the attachments are filtered to images and the clicked one's index within that
     * filtered list is passed to the browser. For audio, the bottom player opens the remote URL if
     * there is one, else the local file path. Other file types are ignored.
     */
    @Override
    public void onAttachClick(AttachBean attach, List<AttachBean> attachList) {
        if (attach.getFileType().equals("image")) {
            List<String> imageUrlList = new ArrayList<>();
            Intent intent = new Intent(this, BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();
            List<AttachBean> imageAttachList = CommonUtils.getAttachBeanTypeList(attachList, "image");
            int position = CommonUtils.getAttachBeanIndex(imageAttachList, attach);
            bundle.putInt("initImageBrowsePosition", position);
            bundle.putSerializable("filePathList", (Serializable) imageAttachList);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (attach.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            if (!TextUtils.isEmpty(attach.getUrl())) {
                audioView.startAudioFileUrl(attach.getUrl());
            } else {
                audioView.startAudioFileUrl(attach.getFileSdCardPath());
            }
        }
    }

    @Override
    public void onStudentRecordAudio() {

    }

    @Override
    public void onRemoveAttach(AttachBean attach) {
        // The player closes only if it is visible and the removed attachment's URL equals the one
        // playing; a null URL never matches.
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            if (attach.getUrl() != null && attach.getUrl().equals(audioView.getCurrentAudioUrl())) {
                audioView.closeAudioBottomView();
            }
        }
    }

    @Override
    public void onCloseAudioView() {
        // Closing is skipped when the player is already hidden.
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            audioView.closeAudioBottomView();
        }
    }
}
