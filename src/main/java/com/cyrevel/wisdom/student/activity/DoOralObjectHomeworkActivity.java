/*
 * Shows an oral homework task one topic at a time, so a student can answer it, review it or see it
 * corrected, and submits the answers. Creation reads the task and an optional student from the
 * intent extras and asks for the task detail. Its callback takes the topic list from a per-user,
 * per-task preference cache or from the server, then adds the fragments that fit the record
 * status. The arrows move currentPage through changeTopic, which, while the record is unfinished,
 * adds the seconds spent on the previous topic to that topic's userDuration. Leaving caches the
 * list with those durations; submitting checks every topic, builds a JSON array, asks for
 * confirmation and saves it.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.entry.SaveOralModelRecordInfoEntry;
import com.cyrevel.wisdom.fragment.OralObjectHomeworkDoFragment;
import com.cyrevel.wisdom.fragment.OralObjectHomeworkLookFragment;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;
import com.cyrevel.wisdom.preferences.HomeworkObjectiveCachePreferences;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for its own clicks, the task-detail and save requests, and the attachment
 * events raised by its fragments.
 */
public class DoOralObjectHomeworkActivity extends BaseActivity implements View.OnClickListener, GetTaskDetailEntry.TeacherTaskInfoListListener, OralAttachRecyclerListener, SaveOralModelRecordInfoEntry.SaveOralModelRecordInfoListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.submit_button)
    ImageView submitButton;
    @BindView(R.id.previous_arrow_image)
    ImageView previousArrow;
    @BindView(R.id.topic_position)
    TextView topicPosition;
    @BindView(R.id.next_arrow_image)
    ImageView nextArrow;
    @BindView(R.id.homework_content_container)
    FrameLayout homeworkContentContainer;
    @BindView(R.id.separate_line1)
    View separateLine1;
    @BindView(R.id.homework_teacher_correct_container)
    FrameLayout homeworkTeacherCorrectContainer;
    @BindView(R.id.separate_line2)
    View separateLine2;
    @BindView(R.id.student_homework_container)
    FrameLayout studentHomeworkContainer;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.img_share)
    ImageView mIVShare;

    /**
     * Topics in display order; currentPage is the index of the one shown.
     */
    private List<TopicBean> topicBeanList = new ArrayList<>();
    private HomeworkTaskInfoBean taskInfoBean;
    private HKStudentBean studentBean;
    private int currentPage = 0;
    private OralObjectHomeworkLookFragment topicDetailFragment;
    private OralObjectHomeworkDoFragment studentDoFragment;
    private OralObjectHomeworkLookFragment studentLookFragment;
    private OralObjectHomeworkLookFragment teacherCorrectFragment;
    /**
     * Stays -1 until the task detail arrives; initTaskInfo then sets it to 0, 1 or 3.
     */
    private int taskState = -1;
    private TopicBean currentTopic;
    /**
     * Start of the running timing span in milliseconds; -1 means timing has not started, so the
     * first changeTopic only starts the clock.
     */
    private long startTopicTime = -1;
    /**
     * Index of the topic that the running span belongs to; it is -1 until the first topic is
     * shown, and setTopicDuration ignores it then.
     */
    private int previousIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_oralobject_homework_layout);
        ButterKnife.bind(this);
        getExtraBundles();
        initViews();
        bindClicks();
    }

    /**
     * taskInfoBean must be present, because getTaskDetail reads its id at once; without an
     * HKStudentBean the signed-in user's own record is loaded.
     */
    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }

        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }
    }

    private void initViews() {
        mIVShare.setVisibility(View.GONE);
        getTaskDetail();
    }

    /**
     * Asks for the detail of the passed student when there is one, otherwise of the signed-in
     * user; the answer arrives in onGetTaskDetailFinish.
     */
    private void getTaskDetail() {
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this, this);
        }
        int taskId = taskInfoBean.getId();
        String userId;
        if (studentBean == null) {
            userId = getUserModule().getUserId() + "";
        } else {
            userId = studentBean.getUserId() + "";
        }
        showProgressDialog(this, "正在加载数据，请稍后...");
        getTaskDetailEntry.getTaskDetail(taskId + "", userId);
    }

    /**
     * Created on the first request and reused after that.
     */
    private GetTaskDetailEntry getTaskDetailEntry;

    @Override
    public void onGetTaskDetailFinish(String flag, String msg, HomeworkTaskInfoBean mTaskInfoBean) {
        dismissProgressDialog();
        // A flag of "0" counts as success: the fresh bean replaces the one from the intent once
        // its attachment list is built.
        if (flag.equals("0")) {
            mTaskInfoBean.initAttachBeanList();
            taskInfoBean = mTaskInfoBean;
            initTaskInfo();
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    public void initTaskInfo() {
        List<TopicBean> mTopicBeanList = HomeworkObjectiveCachePreferences.getHomeworkTopicBeanList(this,
                getUserModule().getUserId() + "",
                taskInfoBean.getId() + "");
        // The cache is skipped once the record is corrected (status 3), so the corrected answers
        // from the server are shown instead of a locally saved draft.
        if (mTopicBeanList == null
                || mTopicBeanList.size() == 0
                || (taskInfoBean.getStudentRecordInfo() != null
                && taskInfoBean.getStudentRecordInfo().getRecordStatus() == 3)) {
            this.topicBeanList = taskInfoBean.getOralTopicList();
        } else {
            this.topicBeanList = mTopicBeanList;
        }
        // Needs at least one topic. changeTopic runs before any fragment exists, so
        // setCurrentTopicData skips them all and each show method passes currentTopic to
        // newInstance instead.
        currentTopic = topicBeanList.get(0);
        changeTopic();

        mIVShare.setVisibility(View.GONE);
        if (taskInfoBean.getStudentRecordInfo() == null
                || taskInfoBean.getStudentRecordInfo().getRecordStatus() == 0) {//未完成
            taskState = 0;
            showHomeworkContentFragment();
            showStudentDoHomeworkFragment(taskState);
        } else if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 1) {//已提交，批改中
            taskState = 1;
            homeworkTeacherCorrectContainer.setVisibility(View.GONE);
            showHomeworkContentFragment();
            showStudentLookHomeworkFragment();
        } else if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 3) {//已批改
            taskState = 3;
            homeworkTeacherCorrectContainer.setVisibility(View.VISIBLE);
            mIVShare.setVisibility(View.VISIBLE);
            showHomeworkContentFragment();
            showTeacherCorrectFragment();
            showStudentLookHomeworkFragment();
        }
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        previousArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.img_share)
    @Override
    public void onClick(View v) {
        // Every bound click goes through onClickViewAnimal from BaseActivity; the switch on view
        // ids is in onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finishActivity();
                break;
            case R.id.img_share: {
                Log.i("test", "onViewClick: ");
                ShareToCircleActivity.jumpActivity(this, taskInfoBean, studentBean);
                break;
            }
            case R.id.next_arrow_image:
                // Moving between topics and submitting are refused while the do fragment reports
                // an upload still running.
                if (studentDoFragment != null && !studentDoFragment.isFileUploadFinish()) {
                    CommonUtils.showShortToast(this, "文件正在上传，请稍后...");
                    return;
                }
                // Only an unfinished record needs text or an attachment on the current topic
                // before moving forward; moving back never needs it.
                if (isRecordUnfinished()) {
                    if (!checkCurrentTopicComplete(currentTopic)) {
                        CommonUtils.showShortToast(this, "请先完成本题，再进入下一题");
                        return;
                    }
                }
                // On the last topic the page does not change.
                if (currentPage < topicBeanList.size() - 1) {
                    currentPage++;
                    changeTopic();
                }
                break;

            case R.id.previous_arrow_image:
                if (studentDoFragment != null && !studentDoFragment.isFileUploadFinish()) {
                    CommonUtils.showShortToast(this, "文件正在上传，请稍后...");
                    return;
                }
                if (currentPage > 0) {
                    currentPage--;
                    changeTopic();
                }
                break;

            case R.id.submit_button:
                if (studentDoFragment != null && !studentDoFragment.isFileUploadFinish()) {
                    CommonUtils.showShortToast(this, "文件正在上传，请稍后...");
                    return;
                }
                if (isRecordUnfinished()) {
                    Log.v("test", "提交时调用setTopicDuration");
                    // Closes the running span so that the submitted userDuration includes the time
                    // on the topic now shown, then restarts the clock in case the user stays after
                    // a failed check or a cancelled dialog.
                    setTopicDuration(currentPage);
                    startTopicTime = System.currentTimeMillis();
                    postHomeWork();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only an unfinished record is cached. The running span is first added to previousIndex, so
     * reopening the task restores both the answers and the time spent through initTaskInfo.
     */
    private void finishActivity() {
        if (isRecordUnfinished()) {
            setTopicDuration(previousIndex);
            String taskId = taskInfoBean.getId() + "";
            HomeworkObjectiveCachePreferences.catchHomeworkList(this,
                    getUserModule().getUserId() + "",
                    taskId,
                    (ArrayList<TopicBean>) topicBeanList);
        }
        finish();
    }

    private boolean isRecordUnfinished() {
        return taskInfoBean.getStudentRecordInfo() == null
                || taskInfoBean.getStudentRecordInfo().getRecordStatus() == 0;
    }

    /**
     * Example: topic index 0 is shown, and next is pressed 45,900 ms later. currentPage becomes 1
     * and setTopicDuration(0) adds 45 seconds, because integer division truncates. The clock then
     * restarts and previousIndex becomes 1.
     */
    private void changeTopic() {
        if (isRecordUnfinished()) {
            if (startTopicTime == -1) {
                startTopicTime = System.currentTimeMillis();
            } else {
                Log.v("test", "changeTopic时调用setTopicDuration");
                Log.v("test", "previousIndex：" + previousIndex);
                Log.v("test", "currentPage：" + currentPage);
                setTopicDuration(previousIndex);
                startTopicTime = System.currentTimeMillis();
            }
            // the time measured from now on belongs to the topic being shown
            previousIndex = currentPage;
        }
        previousArrow.setVisibility(View.VISIBLE);
        nextArrow.setVisibility(View.VISIBLE);
        // The arrows are made visible and then hidden at the ends, so with one topic both are
        // hidden. This is the only place the submit button is made visible: on the last topic of
        // an unfinished record.
        if (currentPage == 0) {
            previousArrow.setVisibility(View.GONE);
        }
        if (currentPage == topicBeanList.size() - 1) {
            nextArrow.setVisibility(View.GONE);
            if (isRecordUnfinished()) {
                submitButton.setVisibility(View.VISIBLE);
            }
        }
        // The position is shown 1-based: index 2 of 5 topics gives "3/5".
        topicPosition.setText((currentPage + 1) + "/" + topicBeanList.size());
        hideSoftInputFromWindow();
        setCurrentTopicData();
    }

    private void setCurrentTopicData() {
        // Fragments that are null are skipped; which ones exist depends on the status branch taken
        // in initTaskInfo.
        currentTopic = topicBeanList.get(currentPage);
        if (topicDetailFragment != null) {
            topicDetailFragment.setTopicBean(currentTopic);
        }
        if (studentDoFragment != null) {
            studentDoFragment.setTopicBean(currentTopic);
        }
        if (studentLookFragment != null) {
            studentLookFragment.setTopicBean(currentTopic);
        }
        if (teacherCorrectFragment != null) {
            teacherCorrectFragment.setTopicBean(currentTopic);
        }
    }

    /**
     * Each show method creates and adds its fragment only once; later calls commit an empty
     * transaction. commitAllowingStateLoss lets the commit run even after the activity state has
     * been saved.
     */
    private void showHomeworkContentFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (topicDetailFragment == null) {
            topicDetailFragment = OralObjectHomeworkLookFragment.newInstance(currentTopic, OralObjectHomeworkLookFragment.Homework_Content);
            ft.add(R.id.homework_content_container, topicDetailFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Maps the status to the do fragment's mode: 0 gives 0, 2 gives 1 and anything else gives -1;
     * this class calls it only with 0. The do and look fragments share the student container, and
     * each status branch adds only one of them.
     */
    private void showStudentDoHomeworkFragment(int taskState) {
        separateLine2.setVisibility(View.VISIBLE);
        int doType = -1;
        switch (taskState) {
            case 0:
                doType = 0;
                break;
            case 2:
                doType = 1;
                break;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (studentDoFragment == null) {
            studentDoFragment = OralObjectHomeworkDoFragment.newInstance(currentTopic, taskInfoBean, doType);
            studentDoFragment.setListener(this);
            ft.add(R.id.student_homework_container, studentDoFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void showStudentLookHomeworkFragment() {
        separateLine2.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (studentLookFragment == null) {
            studentLookFragment = OralObjectHomeworkLookFragment.newInstance(currentTopic, OralObjectHomeworkLookFragment.Student_Homework);
            studentLookFragment.setListener(this);
            ft.add(R.id.student_homework_container, studentLookFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void showTeacherCorrectFragment() {
        separateLine1.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (teacherCorrectFragment == null) {
            teacherCorrectFragment = OralObjectHomeworkLookFragment.newInstance(currentTopic, OralObjectHomeworkLookFragment.Teacher_Correct);
            teacherCorrectFragment.setListener(this);
            ft.add(R.id.homework_teacher_correct_container, teacherCorrectFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAttachClick(AttachBean attachBean, List<AttachBean> attachList) {
        // Only images are browsed, and the index is taken within the image sublist: for
        // attachments [audio, A, B], a click on B gives the list [A, B] and position 1.
        if (attachBean.getFileType().equals("image")) {
            Intent browseIntent = new Intent(this, BrowseImageFileActivity.class);
            Bundle mbundle = new Bundle();
            ArrayList<AttachBean> imageList = new ArrayList<>();
            imageList = CommonUtils.getAttachBeanTypeList(attachList, "image");
            int imageIndex = CommonUtils.getAttachBeanIndex(imageList, attachBean);
            mbundle.putInt("initImageBrowsePosition", imageIndex);
            mbundle.putSerializable("filePathList", imageList);
            browseIntent.putExtras(mbundle);
            startActivity(browseIntent);
        } else if (attachBean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            // The remote url is preferred, and the local file path is used when the url is empty.
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }

    @Override
    public void onRemoveAttach(AttachBean attachBean) {
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            // Uses the same url-or-path choice as onAttachClick, so the player closes only when
            // the removed attachment is the one playing.
            String playedPath = !TextUtils.isEmpty(attachBean.getUrl()) ? attachBean.getUrl() : attachBean.getFileSdCardPath();
            if (playedPath != null && playedPath.equals(audioView.getCurrentAudioUrl())) {
                audioView.closeAudioBottomView();
            }
        }
    }

    @Override
    public void onCloseAudioView() {
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            audioView.closeAudioBottomView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the do fragment only when it exists, which means only for an unfinished
        // record.
        if (studentDoFragment != null) {
            studentDoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStudentRecordAudio() {
    }

    public boolean checkCurrentTopicComplete(TopicBean topicBean) {
        // A topic counts as done when the student's oral answer has text content or at least one
        // attachment.
        if (!TextUtils.isEmpty(topicBean.getStudentOralModel().getContent()) || topicBean.getStudentOralModel().getAttachList().size() > 0) {
            return true;
        }
        return false;
    }

    public void setTopicDuration(int index) {
        // Indexes outside the list are ignored, such as -1 before any topic has been shown.
        if (index < 0 || index > topicBeanList.size() - 1) {
            return;
        }
        // Whole elapsed seconds are added to the stored total, so time from earlier visits and
        // from cached sessions builds up.
        int elapsedSeconds = (int) ((System.currentTimeMillis() - startTopicTime) / 1000);
        int duration = topicBeanList.get(index).getUserDuration();
        duration += elapsedSeconds;
        topicBeanList.get(index).setUserDuration(duration);
    }

    public void showHomeworkSubmitDialog(final String items) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("提交后不能再更改，是否要提交作业？");
        // Only the confirm button sends the answers; cancelling just closes the dialog.
        mMaterialDialog.setPositiveButton("确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveOralModelRecordInfo(items);
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.setNegativeButton("取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    public void postHomeWork() {
        boolean isAnswerComplete = isAllTopicComplete();
        if (!isAnswerComplete) {
            startTopicTime = System.currentTimeMillis();
            return;
        }
        // Each topic becomes an object with modelId, userDuration, the answer parsed from its JSON
        // string, and an id.
        JSONArray array = new JSONArray();
        try {
            for (TopicBean topicBean : topicBeanList) {
                JSONObject object = new JSONObject();
                object.put("modelId", topicBean.getId());
                // The id is sent only when the answer model's id is not -1.
                if (topicBean.getStudentOralModel().getId() != -1) {
                    object.put("id", topicBean.getStudentOralModel().getId());
                }
                object.put("userDuration", topicBean.getUserDuration());
                object.put("answer", new JSONObject(topicBean.getStudentOralModel().getAnswerJson()));
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showHomeworkSubmitDialog(array.toString());
    }

    public boolean isAllTopicComplete() {
        for (TopicBean mTopicBean : topicBeanList) {
            boolean isComplete = checkCurrentTopicComplete(mTopicBean);
            if (!isComplete) {
                CommonUtils.showShortToast(this, "您的题目还没做完");
                return false;
            }
        }
        return true;
    }

    private SaveOralModelRecordInfoEntry saveOralModelRecordInfoEntry;

    public void saveOralModelRecordInfo(String jsonString) {
        if (saveOralModelRecordInfoEntry == null) {
            saveOralModelRecordInfoEntry = new SaveOralModelRecordInfoEntry(this, this);
        }
        int id = getUserModule().getUserId();
        String recordId = "";
        // recordId stays empty when the student has no record yet.
        if (taskInfoBean.getStudentRecordInfo() != null) {
            recordId = taskInfoBean.getStudentRecordInfo().getId() + "";
        }
        int taskId = taskInfoBean.getId();
        showProgressDialog(this, "正在提交，请稍后...");
        saveOralModelRecordInfoEntry.saveOralModelRecordInfo(id + "", recordId, taskId + "", jsonString, "");
    }

    @Override
    public void onSaveOralObjectFinish(String mFlag, String mMsg) {
        dismissProgressDialog();
        if (mFlag.equals("0")) {
            // On success the cached draft is removed so that reopening the task loads from the
            // server, and RESULT_OK tells the caller that the work was submitted.
            HomeworkObjectiveCachePreferences.clearCacheHomeworkList(this,
                    getUserModule().getUserId() + "",
                    taskInfoBean.getId() + "");
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showShortToast(this, mMsg);
        }
    }
}
