/*
 * Shows one oral homework task to a student, lets them answer it and submits the answer.
 * `onCreate` reads the task, an optional student and a look-only flag from the intent extras,
 * picks a layout and asks `GetTaskDetailEntry` for the full task. `onGetTaskDetailFinish` stores
 * the detail, and `initTaskInfo` turns the record status into `taskState`, which decides which
 * fragments go into the three containers and what the button says. A submit click opens a confirm
 * dialog, then `submitStudentOralHomework` calls `StudentSubmitOralHomeworkEntry`, and
 * `onOralSubmitFinish` clears the cached draft and closes the screen. Leaving with the back arrow
 * or back key caches the draft first. The `isRecording` flag, driven by the `RecordAudioPresenter`
 * callbacks, blocks back, submit and audio playback while a recording is open.
 */
package com.cyrevel.wisdom.student.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.RecordingAudioFragment;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.entry.StudentSubmitOralHomeworkEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.fragment.OralHomeworkDoFragment;
import com.cyrevel.wisdom.fragment.OralHomeworkLookFragment;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;
import com.cyrevel.wisdom.preferences.HomeworkOralCachePreferences;
import com.cyrevel.wisdom.presenter.RecordAudioPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the listener interfaces so that this activity receives callbacks from both network
 * entries, from the fragments' attachment lists and from the recorder.
 */
public class StudentDoOralHomeworkActivity extends BaseActivity implements View.OnClickListener, GetTaskDetailEntry.TeacherTaskInfoListListener,
        StudentSubmitOralHomeworkEntry.StudentSubmitOralHomeworkListener, OralAttachRecyclerListener, RecordingAudioFragment.OnRecordAudioListener {

    /**
     * These views are injected by `ButterKnife.bind` in `onCreate`, so none of them may be touched
     * before that call.
     */
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    /**
     * Bottom player for audio attachments; `onAttachClick`, `onRemoveAttach` and
     * `onCloseAudioView` open and close it.
     */
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    @BindView(R.id.submit_button)
    TextView submitButton;
    @BindView(R.id.student_homework_container)
    FrameLayout studentHomeworkContainer;
    @BindView(R.id.homework_content_container)
    FrameLayout homeworkContentContainer;
    @BindView(R.id.homework_teacher_correct_container)
    FrameLayout homeworkTeacherCorrectContainer;
    @BindView(R.id.separate_line1)
    View separateLine1;
    @BindView(R.id.separate_line2)
    View separateLine2;
    @BindView(R.id.root_view)
    View rootView;
    @BindView(R.id.img_share)
    ImageView mIVShare;
    /**
     * Container that the record presenter draws into; `onStudentRecordAudio` uses its visibility
     * as the on/off switch for recording.
     */
    @BindView(R.id.record_view)
    FrameLayout recordView;

    private GetTaskDetailEntry getTaskDetailEntry;
    /**
     * Comes from the intent first and is replaced by the server detail on success; `getTaskDetail`
     * dereferences it, so the extra must be present.
     */
    private HomeworkTaskInfoBean taskInfoBean;
    /**
     * Each fragment is created lazily and added at most once per activity instance. The do
     * fragment exists only for states 0 and 2, so when it is null, submitting and draft caching
     * are skipped.
     */
    private OralHomeworkLookFragment homeworkContentFragment;
    private OralHomeworkDoFragment studnentDoOralHomeworkFragment;
    private OralHomeworkLookFragment studnentLookOralHomeworkFragment;
    private OralHomeworkLookFragment teacherCorrectFragment;
    private StudentSubmitOralHomeworkEntry submitOralHomeworkEntry;

    /**
     * Only `initTaskInfo` assigns this; submitting is allowed only when it is 0 or 2.
     */
    private int taskState = -1; // 作业状态,-1:表示未定义,0:学生未做,2:老师已打回,1:学生已完成,3:批改完成
    /**
     * Overwritten from the do fragment on submit, then serialized by `getAttachUrl`.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    /**
     * When set, the task is fetched for this student's id instead of the logged-in user's, and the
     * button is hidden in state 3.
     */
    private HKStudentBean studentBean;
    /**
     * Selects the layout variant without the button.
     */
    private boolean lookHomework;

    private SDFileManager mSDFileManager;

    private RecordAudioPresenter recordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before `setContentView` because the choice of layout depends on
        // `lookHomework`.
        getExtraBundles();
        if (lookHomework){
            setContentView(R.layout.activity_student_do_oral_homework_layout_no_button);
        }else {
            setContentView(R.layout.activity_student_do_oral_homework_layout);
        }

        ButterKnife.bind(this);

        initViews();
        bindClicks();
    }

    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        // Each key is read only if present; a missing key leaves its field null or false.
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = (HomeworkTaskInfoBean) bundle.getParcelable("HomeworkTaskInfoBean");
        }

        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }

        if (bundle!=null && bundle.containsKey("look_homework")){
            lookHomework = bundle.getBoolean("look_homework");
        }
    }

    /**
     * Set to true when the recorder is shown. It is cleared by toggling, by a stop with a large
     * enough file, or by closing the recorder.
     */
    private boolean isRecording = false;

    private void initViews() {
        mSDFileManager = WisDomApplication.getInstance().getSDFileManager();

        // The preference is stored per user id; when it is on, a tinted background replaces white.
        boolean eyeProtectionEnable = EyeProtectionPreferences.getEyeProtection(this,getUserModule().getUserId());
        mIVShare.setVisibility(View.GONE);
        if (eyeProtectionEnable){
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        }else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The presenter receives `recordView` to render into and this activity as its
        // `OnRecordAudioListener`.
        recordPresenter = new RecordAudioPresenter(this,recordView,this);

        // The request starts before any fragment exists; fragments are added only when the detail
        // arrives.
        getTaskDetail();
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void getTaskDetail() {
        // The entry is created once and reused for later requests.
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this,this);
        }
        // The loading state stays until `onGetTaskDetailFinish` hides it, whatever the result.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // The user id is the viewed student's if `studentBean` is set, otherwise the logged-in
        // user's. Both ids are sent as strings.
        getTaskDetailEntry.getTaskDetail(taskInfoBean.getId() + "", studentBean == null ? (getUserModule().getUserId() + "") : (studentBean.getUserId() + ""));
    }

    private void showHomeworkContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null check keeps repeated calls from adding a second fragment; in that case the
        // commit runs on an empty transaction.
        if (homeworkContentFragment == null) {
            homeworkContentFragment = OralHomeworkLookFragment.newInstance(taskInfoBean, OralHomeworkLookFragment.Homework_Content);
            homeworkContentFragment.setListener(this);
            transaction.add(R.id.homework_content_container, homeworkContentFragment);
        }
        // `commitAllowingStateLoss` lets this run after state has been saved, for example when the
        // network callback arrives late; the added fragment may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Maps state 0 to type 0 and state 2 to type 1; any other value gives -1. `initTaskInfo` only
     * passes 0 or 2.
     */
    private void showStudentDoHomeworkFragment(int state) { //0:未完成,2:批改完成回退
        separateLine2.setVisibility(View.VISIBLE);
        int type = -1;

        if (state == 0) {
            type = 0;
        } else if (state == 2) {
            type = 1;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (studnentDoOralHomeworkFragment == null) {
            // The type is fixed when the fragment is created; a later call with a different state
            // does not change it.
            studnentDoOralHomeworkFragment = OralHomeworkDoFragment.newInstance(taskInfoBean, type);
            studnentDoOralHomeworkFragment.setListener(this);
            transaction.add(R.id.student_homework_container, studnentDoOralHomeworkFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showStudentLookHomeworkFragment() {
        separateLine2.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (studnentLookOralHomeworkFragment == null) {
            // Uses the same container as the do fragment; `initTaskInfo` adds only one of the two
            // for any given status.
            studnentLookOralHomeworkFragment = OralHomeworkLookFragment.newInstance(taskInfoBean, OralHomeworkLookFragment.Student_Homework);
            studnentLookOralHomeworkFragment.setListener(this);
            transaction.add(R.id.student_homework_container, studnentLookOralHomeworkFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showTeacherCorrectFragment() {
        // Shows the line that separates the teacher correction block; the student fragments show
        // `separateLine2` instead.
        separateLine1.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (teacherCorrectFragment == null) {
            teacherCorrectFragment = OralHomeworkLookFragment.newInstance(taskInfoBean, OralHomeworkLookFragment.Teacher_Correct);
            teacherCorrectFragment.setListener(this);
            transaction.add(R.id.homework_teacher_correct_container, teacherCorrectFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound to the back arrow by annotation and also set as the listener for both buttons in
     * `bindClicks`; it hands the view to the base class's `onClickViewAnimal`.
     */
    @Override
    @OnClick(R.id.back_arrow)
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    private void submitStudentOralHomework() {
        if (submitOralHomeworkEntry == null) {
            submitOralHomeworkEntry = new StudentSubmitOralHomeworkEntry(this,this);
        }
        // An empty record id is sent when the student has no record yet, which is the
        // first-submission case.
        String studentRecordId = taskInfoBean.getStudentRecordInfo() != null ? taskInfoBean.getStudentRecordInfo().getId() + "" : "";
        String studentId = getUserModule().getUserId() + "";
        String taskId = taskInfoBean.getId() + "";
        String content = "";
        // Refreshes the `attachList` field from the fragment so that `getAttachUrl` serializes the
        // latest list.
        if (studnentDoOralHomeworkFragment != null) {
            content = studnentDoOralHomeworkFragment.getContent();
            attachList = studnentDoOralHomeworkFragment.getAttachList();
        }

        // Stops with a dialog if any attachment has not finished uploading; nothing is sent and no
        // progress dialog is shown.
        if (attachList.size()>0 && CommonUtils.hasAttachNotCommit(attachList)){
            CommonUtils.showPermissionDialog(this,"您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
            return;
        }

        String attachUrlJson = getAttachUrl();
        // `taskState` 0 sends "1" (first submission) and 2 sends "2" (resubmission after return).
        // Other states would send "", but the submit path only reaches here from states 0 and 2.
        String status = "";
        if (taskState == 0) {
            status = "1";
        } else if (taskState == 2) {
            status = "2";
        }

        String subjectCode = taskInfoBean.getDisciplineCode();
        String subjectName = taskInfoBean.getDisciplineName();

        // `onOralSubmitFinish` dismisses this dialog on both success and failure.
        showProgressDialog(this,"正在提交，请稍后...");
        submitOralHomeworkEntry.submitOralHomework(studentRecordId, studentId, taskId, content, attachUrlJson, status, subjectCode, subjectName);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                // The back arrow is ignored while recording, so an open recording is not left
                // behind.
                if (isRecording){
                    CommonUtils.showShortToast(StudentDoOralHomeworkActivity.this,"当前正在录音");
                    return;
                }
                finishActivity();
                break;
            case R.id.submit_button:
                if (isRecording){
                    CommonUtils.showShortToast(StudentDoOralHomeworkActivity.this,"当前正在录音");
                    return;
                }
                // Submit acts only in the editable states; in states 1 and 3 a click does nothing.
                // A submission is refused only when both the text and the attachment list are
                // empty.
                if ((taskState == 0 || taskState == 2) && studnentDoOralHomeworkFragment != null){
                    String content = studnentDoOralHomeworkFragment.getContent();
                    List<AttachBean> attachList = studnentDoOralHomeworkFragment.getAttachList();
                    if (TextUtils.isEmpty(content) && attachList.size() == 0){
                        CommonUtils.showShortToast(StudentDoOralHomeworkActivity.this,"请先完成作业后，再提交");
                        return;
                    }
                    showHomeworkSubmitDialog();
                }
                break;
            // The share icon is made visible only in state 3.
            case R.id.img_share:
                if (taskInfoBean == null){
                    return;
                }
                ShareToCircleActivity.jumpActivity(this,taskInfoBean,studentBean);
                break;
        }
    }

    /**
     * On confirm, posts an `AudioPauseEventMessage` with value 1 to EventBus subscribers and
     * finishes without caching the draft.
     */
    public void showExitDialog() {
        MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("还未提交作业，是否要退出？");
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

    public void showHomeworkSubmitDialog() {
        MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("提交后不能再更改，是否要提交作业？");
        // Submitting may return early over pending attachments; the dialog is dismissed either
        // way.
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitStudentOralHomework();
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

    @Override
    public void onGetTaskDetailFinish(String status, String message, HomeworkTaskInfoBean taskDetail) {
        emptyView.setVisibility(View.GONE);
        if (status.equals("0")) {
            // Attachment lists are built before any fragment reads the bean.
            taskDetail.initAttachBeanList();
            this.taskInfoBean = taskDetail;
            initTaskInfo();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public void initTaskInfo() {
        // A missing record and status 0 are both treated as "not done yet".
        if (taskInfoBean.getStudentRecordInfo() == null || taskInfoBean.getStudentRecordInfo().getRecordStatus() == 0) { //学生未做
            taskState = 0;
            homeworkTeacherCorrectContainer.setVisibility(View.GONE);
            showHomeworkContentFragment();
            showStudentDoHomeworkFragment(taskState);

            submitButton.setText(getString(R.string.submit));
        } else {
            // For statuses 1, 2 and 3 the student's own attachments are prepared; for 2 and 3 the
            // teacher's correction attachments are prepared as well. For example, status 2 shows
            // the content, the correction and a do fragment of type 1, and a submission then sends
            // status "2".
            taskInfoBean.getStudentRecordInfo().initAttachBeanList();
            if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 1) { //1:学生提交完成，未被批改
                taskState = 1;
                homeworkTeacherCorrectContainer.setVisibility(View.GONE);
                showHomeworkContentFragment();
                showStudentLookHomeworkFragment();

                submitButton.setText(getString(R.string.submitted));

            } else {
                // Reached for every record status other than 0 and 1. A status outside 2 and 3
                // leaves `taskState` at its previous value and adds no student fragment.
                taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().initAttachBeanList();
                if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 2) { //2:老师已批改,学生可再做
                    taskState = 2;
                    homeworkTeacherCorrectContainer.setVisibility(View.VISIBLE);
                    showHomeworkContentFragment();
                    showTeacherCorrectFragment();
                    showStudentDoHomeworkFragment(taskState);

                    submitButton.setText(getString(R.string.submit));

                } else if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 3) { //3:批改完成
                    taskState = 3;
                    homeworkTeacherCorrectContainer.setVisibility(View.VISIBLE);
                    showHomeworkContentFragment();
                    showTeacherCorrectFragment();
                    showStudentLookHomeworkFragment();

                    submitButton.setText(getString(R.string.completed));

                    mIVShare.setVisibility(View.VISIBLE);
                    // Viewing a specific student's finished work hides the button entirely.
                    if (studentBean!=null){ //查看指定学生的作业时隐藏按钮
                        submitButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onOralSubmitFinish(String status, String message) {
        // On success, the cached draft is removed under the same user id and task id that
        // `finishActivity` saves under. `RESULT_OK` tells the caller the task changed.
        dismissProgressDialog();
        if (status.equals("0")) {
            HomeworkOralCachePreferences.clearOralHomework(this,getUserModule().getUserId() + "",taskInfoBean.getId() + "");
            CommonUtils.showShortToast(this, "提交成功");
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the do fragment; the look fragments do not receive them
        // here.
        if (studnentDoOralHomeworkFragment != null) {
            studnentDoOralHomeworkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getAttachUrl() {
        Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String attachPicJson;
        if (attachList != null && attachList.size() != 0) {
            attachPicJson = mGson.toJson(attachList);
        } else {
            attachPicJson = "";
        }
        return attachPicJson;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through `finishActivity`, so the draft is
        // cached just as with the back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishActivity() {
        // The text and attachments are cached under user id plus task id only when the do fragment
        // exists, that is, in states 0 and 2.
        if (studnentDoOralHomeworkFragment!=null){
            String content = studnentDoOralHomeworkFragment.getContent();
            List<AttachBean> attachList = studnentDoOralHomeworkFragment.getAttachList();
            HomeworkOralCachePreferences.catchOralHomework(this,getUserModule().getUserId() + "",taskInfoBean.getId() + "",
                    content,attachList);
        }
        finish();
    }

    @Override
    public void onAttachClick(AttachBean attachBean, List<AttachBean> attachList) {
        // For an image, the browser receives only the image attachments, and the position counts
        // within that filtered list. For example, with [audio, imageA, imageB], a click on imageB
        // gives the list [imageA, imageB] and position 1.
        if (attachBean.getFileType().equals("image")) {
            Intent intent = new Intent(this, BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();

            ArrayList<AttachBean> fileList = CommonUtils.getAttachBeanTypeList(attachList, "image");
            int position = CommonUtils.getAttachBeanIndex(fileList, attachBean);

            bundle.putInt("initImageBrowsePosition", position);
            bundle.putSerializable("filePathList", fileList);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (attachBean.getFileType().equals("audio")) {
            // Audio playback is refused while the presenter reports a recording in progress.
            if (recordPresenter!=null && recordPresenter.isRecording()){
                CommonUtils.showShortToast(this,"当前正在录音");
                return;
            }

            audioView.showAudioBottomView();
            // An uploaded file plays from its URL; one not yet uploaded plays from its local path.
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

            // The played path is chosen with the same URL-or-local rule as `onAttachClick`, so the
            // player closes only when the removed attachment is the one that is playing.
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
    public void onStudentRecordAudio() {
        // Toggles on `recordView` visibility: when it is visible, this stops and hides the
        // recorder; otherwise it opens the recorder on a new file.
        if (recordView.getVisibility() == View.VISIBLE){
            if (recordPresenter.isRecording()) {
                recordPresenter.unBindRecorderService();
            }
            isRecording = false;
            recordView.setVisibility(View.GONE);
            if (studnentDoOralHomeworkFragment!=null){
                studnentDoOralHomeworkFragment.setRecordState(false);
            }
        }else {
          // The new file goes in the local cache directory under a timestamped name.
          String storagePath =   mSDFileManager.getLoaclCachePath() + "/" + getAudioFileName();
          recordPresenter.showAudioPresenter(storagePath);
          isRecording = true;
          recordView.setVisibility(View.VISIBLE);
          if (studnentDoOralHomeworkFragment!=null){
              studnentDoOralHomeworkFragment.setRecordState(true);
          }
        }
    }

    public static String getAudioFileName() {
        // The timestamp has second resolution, giving "cyrevel_" plus 14 digits plus ".mp3". Two
        // recordings started in the same second get the same name.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return "cyrevel_" + dateFormat.format(new Date()) + ".mp3";
    }

    @Override
    public void onStopRecord(String path) {
        // An empty path is ignored. Only an existing file larger than 3072 bytes (1024 * 3)
        // becomes an attachment; a smaller one shows a toast and leaves the recorder open, with
        // `isRecording` still true.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            LogUtil.v(file.length() + "");
            if (file.exists() && file.length() > 1024 * 3) {
                isRecording = false;
                recordView.setVisibility(View.GONE);
                if (studnentDoOralHomeworkFragment!=null){
                    studnentDoOralHomeworkFragment.setRecordState(false);
                    studnentDoOralHomeworkFragment.addAttach(path, "audio");
                }
            }else {
                CommonUtils.showShortToast(StudentDoOralHomeworkActivity.this,"录音时间数据太少了");
            }
        }
    }

    @Override
    public void onRecordAudioClose() {
        // Closing always unbinds the service and resets the recording state, whether or not a
        // recording was in progress.
        recordPresenter.unBindRecorderService();
        recordView.setVisibility(View.GONE);
        isRecording = false;
        if (studnentDoOralHomeworkFragment!=null){
            studnentDoOralHomeworkFragment.setRecordState(false);
        }
    }
}
