/*
 * Shows a written-homework task so a student can do and submit it, or look at a submitted or
 * corrected one; when an HKStudentBean is passed, it shows that student's work instead. onCreate
 * reads the task, the optional student and a look-only flag from the intent. initViews then styles
 * the screen and starts an asynchronous task-detail request. The callback replaces taskInfoBean
 * with the fetched task, and initTaskInfo picks fragments and taskState from the student record's
 * status. Submitting reads the attachments from the do-fragment, serializes them and sends them; a
 * successful submit clears the attachment cache that leaving the screen fills.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Intent;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.entry.StudentSubmitOralHomeworkEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.fragment.OralHomeworkLookFragment;
import com.cyrevel.wisdom.fragment.WrittenHomeworkDoFragment;
import com.cyrevel.wisdom.fragment.WrittenHomeworkLookFragment;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;
import com.cyrevel.wisdom.preferences.HomeworkOralCachePreferences;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

public class StudentDoWrittenHomeworkActivity extends BaseActivity implements View.OnClickListener, GetTaskDetailEntry.TeacherTaskInfoListListener,
        StudentSubmitOralHomeworkEntry.StudentSubmitOralHomeworkListener, OralAttachRecyclerListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it. Every id
     * must exist in the layout, or binding throws.
     */
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.submit_button)
    TextView submitButton;
    @BindView(R.id.homework_content_container)
    FrameLayout homeworkContentContainer;
    @BindView(R.id.homework_teacher_correct_container)
    FrameLayout homeworkTeacherCorrectContainer;
    @BindView(R.id.student_homework_container)
    FrameLayout studentHomeworkContainer;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.separate_line1)
    View separateLine1;
    @BindView(R.id.separate_line2)
    View separateLine2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    @BindView(R.id.img_share)
    ImageView mIVShare;

    /**
     * First taken from the intent, then replaced by the fetched detail in onGetTaskDetailFinish.
     * initViews and getTaskDetail dereference it, so the intent must carry it.
     */
    private HomeworkTaskInfoBean taskInfoBean;

    /**
     * Replaced by a new instance on every showWrittenHomeworkFragment call, after the old one is
     * removed.
     */
    private WrittenHomeworkLookFragment writtenHomeworkFragment;
    /**
     * Created at most once, and only on the not-yet-submitted path. Submit and back-key caching
     * read its attachments when it exists.
     */
    private WrittenHomeworkDoFragment studentDoWrittenHomeworkFragment;
    private OralHomeworkLookFragment homeworkContentFragment;

    private GetTaskDetailEntry getTaskDetailEntry;

    /**
     * Stays -1 until the detail arrives. initTaskInfo then sets 0 for not submitted, 1 for
     * submitted or 3 for any other status. Submit clicks act only on 0 or 2.
     */
    private int taskState = -1;
    private StudentSubmitOralHomeworkEntry submitOralHomeworkEntry;

    /**
     * In look-only mode the bottom bar holding the submit button is hidden.
     */
    private boolean mLookWork;
    private HKStudentBean hkStudentBean;

    /**
     * Starts empty so that getAttachUrl and the size check in submit still work when no
     * do-fragment exists.
     */
    private List<AttachBean> attachList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_do_oral_homework_layout);
        // Binding must come before getExtraBundles and initViews, because initViews uses the bound
        // views.
        ButterKnife.bind(this);
        getExtraBundles();
        initViews();
        bindClicks();
    }
    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = (HomeworkTaskInfoBean)
                    bundle.getParcelable("HomeworkTaskInfoBean");
        }
        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            hkStudentBean = bundle.getParcelable("HKStudentBean");
        }
        if (bundle != null && bundle.containsKey("look_homework")) {
            mLookWork = bundle.getBoolean("look_homework");
        }
    }

    private void initViews() {

        // && binds tighter than ||, so the share icon shows when the task status is 3, or when a
        // student record exists and its status is 3. A null record never reaches getRecordStatus.
        if(taskInfoBean.getRecordStatus()==3||taskInfoBean.getStudentRecordInfo()!=null&&taskInfoBean.getStudentRecordInfo().getRecordStatus()==3){
            mIVShare.setVisibility(View.VISIBLE);
        }else{
            mIVShare.setVisibility(View.GONE);
        }

        if (mLookWork){
            findViewById(R.id.rel_bottom).setVisibility(View.GONE);
        }
        // Eye protection is looked up per student id, so a viewed student's setting applies rather
        // than the current user's.
        if (EyeProtectionPreferences.getEyeProtection(this, getStudentId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The student's name is put into the title only when looking at that student's work;
        // otherwise a plain written-practice title is used.
        if (mLookWork && hkStudentBean != null) {
            title.setText(hkStudentBean.getUserName() + "的书面练习");
        } else {
            title.setText("书面练习");
        }
        getTaskDetail();
    }
    /**
     * Returns the viewed student's id when an HKStudentBean was passed, otherwise the logged-in
     * user's id. This id keys the detail request, the eye setting, the attachment cache and the
     * submission.
     */
    private int getStudentId(){
        return hkStudentBean!=null?hkStudentBean.getUserId():getUserModule().getUserId();
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void getTaskDetail() {
        // Created lazily and reused on later calls.
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this, this);
        }
        // The empty view shows a loading state until onGetTaskDetailFinish hides it, whether the
        // request succeeds or fails.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        int taskId = taskInfoBean.getId();
        getTaskDetailEntry.getTaskDetail(taskId + "", getStudentId() + "");
    }

    private void showHomeworkContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only once. A later call commits an empty transaction and keeps the
        // existing fragment with the task bean it was created with.
        if (homeworkContentFragment == null) {
            homeworkContentFragment = OralHomeworkLookFragment.newInstance(taskInfoBean,OralHomeworkLookFragment.Homework_Content);
            homeworkContentFragment.setListener(this);
            transaction.add(R.id.homework_content_container, homeworkContentFragment);
        }
        // commitAllowingStateLoss lets this run from the network callback even after the
        // activity's state has been saved. The cost is that the change may be missing from that
        // saved state.
        transaction.commitAllowingStateLoss();
    }

    private void showStudentDoHomeworkFragment(int state) {
        separateLine2.setVisibility(View.VISIBLE);
        int fragmentState = -1;
        // Only state 0 maps to fragment state 3; any other state passes -1. initTaskInfo passes 0,
        // so the fragment receives 3.
        if (state == 0) {
            fragmentState = 3;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Like the content fragment, this one is added once; a later call does not change its
        // state.
        if (studentDoWrittenHomeworkFragment == null) {
            studentDoWrittenHomeworkFragment = WrittenHomeworkDoFragment.newInstance(taskInfoBean, fragmentState);
            transaction.add(R.id.student_homework_container, studentDoWrittenHomeworkFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showWrittenHomeworkFragment(int state) {
        separateLine2.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Removing the old instance before adding a new one keeps a single look-fragment in the
        // container when the detail is loaded again.
        if (writtenHomeworkFragment != null && writtenHomeworkFragment.isAdded()) {
            transaction.remove(writtenHomeworkFragment);
        }
        writtenHomeworkFragment = WrittenHomeworkLookFragment.newInstance(
                taskInfoBean, state ,false);
        // When a viewed student is present, the fragment is set to non-teacher mode.
        if (hkStudentBean!=null){
            writtenHomeworkFragment.setIsTeacher(false);
        }
        transaction.add(R.id.student_homework_container, writtenHomeworkFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.img_share)
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    private void submitStudentOralHomework() {
        if (submitOralHomeworkEntry == null) {
            submitOralHomeworkEntry = new StudentSubmitOralHomeworkEntry(this, this);
        }

        // Sent empty when the task has no student record yet.
        String homeworkId = taskInfoBean.getStudentRecordInfo() != null
                ? taskInfoBean.getStudentRecordInfo().getId() + "" : "";
        String studentId = getStudentId() + "";
        String taskId = taskInfoBean.getId() + "";

        // Takes the latest attachments from the do-fragment. Without the fragment, the list from
        // an earlier call, or the initial empty list, is sent.
        if (studentDoWrittenHomeworkFragment!=null){
             attachList = studentDoWrittenHomeworkFragment.getAttachList();
        }

        // Submission stops if any attachment has not finished uploading. The dialog asks the
        // student to resend it or delete it.
        if (attachList.size()>0&&CommonUtils.hasAttachNotCommit(attachList)){
            CommonUtils.showPermissionDialog(StudentDoWrittenHomeworkActivity.this,
                    "您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
            return;
        }
        String attachUrl = getAttachUrl();
        String state = "";
        // taskState 0 sends state "1" and taskState 2 sends "2"; any other value sends an empty
        // string.
        if (taskState == 0) {
            state = "1";
        } else if (taskState == 2) {
            state = "2";
        }
        String disciplineCode = taskInfoBean.getDisciplineCode();
        String disciplineName = taskInfoBean.getDisciplineName();
        // The progress dialog stays up until onOralSubmitFinish dismisses it, whatever the result.
        showProgressDialog(this, "正在提交，请稍后...");
        // The fourth argument is always empty here; the attachments travel as JSON in attachUrl.
        submitOralHomeworkEntry.submitOralHomework(homeworkId, studentId, taskId, "", attachUrl, state, disciplineCode, disciplineName);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {

            case R.id.back_arrow:
                finishActivity();
                break;
            case R.id.img_share:
                // Opens the share screen for the task bean currently held, which is the fetched
                // one once the detail has loaded.
                ShareToCircleActivity.jumpActivity(this,taskInfoBean,null);
                Log.i("test", "onViewClick: ");
                break;
            case R.id.submit_button:
                // A submit is accepted only in states 0 and 2, only when the do-fragment exists,
                // and only when it holds at least one attachment. With no attachments a toast asks
                // the student to finish first; in the other cases nothing happens.
                if (taskState == 0 || taskState == 2) {
                    if (studentDoWrittenHomeworkFragment != null) {
                        if (studentDoWrittenHomeworkFragment.getAttachList().size() == 0) {
                            CommonUtils.showShortToast(StudentDoWrittenHomeworkActivity.this, "请先完成作业后，再提交");
                        } else {
                            showHomeworkSubmitDialog();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Before closing, saves the do-fragment's attachments under the student id and task id so that
     * unsent work is kept. onOralSubmitFinish clears the same key after a successful submit.
     */
    private void finishActivity() {
        if (studentDoWrittenHomeworkFragment != null) {
            List<AttachBean> list = studentDoWrittenHomeworkFragment.getAttachList();
            HomeworkOralCachePreferences.catchOralHomework(this, getStudentId() + "", taskInfoBean.getId() + "", "", list);
        }
        finish();
    }

    public void showExitDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog
                .setTitle("提示")
                .setMessage("还未提交作业，是否要退出？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        EventBus.getDefault().post(new AudioPauseEventMessage(1));
                        StudentDoWrittenHomeworkActivity.this.finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                })
                .show();
    }

    public void showHomeworkSubmitDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog
                .setTitle("提示")
                .setMessage("提交后不能再更改，是否要提交作业？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit runs before the dialog closes. It may stop early on unsent
                        // attachments, in which case no progress dialog appears.
                        submitStudentOralHomework();
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onGetTaskDetailFinish(String resultCode, String resultMsg, HomeworkTaskInfoBean _taskInfoBean) {
        emptyView.setVisibility(View.GONE);
        // A resultCode of "0" means success. The attach lists are built before the bean becomes
        // the activity's task, so they are ready when initTaskInfo runs.
        if (resultCode.equals("0")) {
            _taskInfoBean.initAttachBeanList();
            taskInfoBean=_taskInfoBean;
            initTaskInfo();
        } else {
            // On failure the loading view is already hidden and taskState stays -1, so the submit
            // button does nothing.
            CommonUtils.showShortToast(this, resultMsg);
        }
    }

    public void initTaskInfo() {
        // A missing student record or status 0 counts as not submitted, and status 1 as submitted.
        // Every other status counts as corrected, which also expects a teacher correction info.
        if (taskInfoBean.getStudentRecordInfo() == null || taskInfoBean.getStudentRecordInfo().getRecordStatus() == 0) {
            taskState = 0;
            homeworkTeacherCorrectContainer.setVisibility(View.GONE);
            showHomeworkContentFragment();
            showStudentDoHomeworkFragment(taskState);
            submitButton.setText(getString(R.string.submit));
        } else if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 1) {
            taskInfoBean.getStudentRecordInfo().initAttachBeanList();
            taskState = 1;
            homeworkTeacherCorrectContainer.setVisibility(View.GONE);
            showHomeworkContentFragment();
            showWrittenHomeworkFragment(1);
            submitButton.setText(getString(R.string.submitted));
        } else {
            // Both the student record and its teacher correction need their attach lists before
            // the look-fragment is created with state 2.
            taskInfoBean.getStudentRecordInfo().initAttachBeanList();
            taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().initAttachBeanList();
            taskState = 3;
            homeworkTeacherCorrectContainer.setVisibility(View.GONE);
            showHomeworkContentFragment();
            showWrittenHomeworkFragment(2);
            submitButton.setText(getString(R.string.completed));
        }
    }

    @Override
    public void onOralSubmitFinish(String resultCode, String resultMsg) {
        dismissProgressDialog();
        // On success, the cached attachments for this student and task are cleared, and RESULT_OK
        // is returned to the caller before closing.
        if (resultCode.equals("0")) {
            HomeworkOralCachePreferences.clearOralHomework(StudentDoWrittenHomeworkActivity.this, getStudentId() + "", taskInfoBean.getId() + "");
            CommonUtils.showShortToast(this, "提交成功");
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showShortToast(StudentDoWrittenHomeworkActivity.this, resultMsg);
        }
    }

    public String getAttachUrl() {
        // Only fields marked @Expose are written, so other AttachBean fields stay out of the JSON.
        // A null or empty list gives an empty string rather than an empty JSON array.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if (attachList == null || attachList.size() == 0) {
            return "";
        } else {
            return gson.toJson(attachList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the do-fragment when it exists, so that fragment sees what
        // this activity receives.
        if (studentDoWrittenHomeworkFragment != null) {
            studentDoWrittenHomeworkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through finishActivity, which caches the attachments. Returning true
        // stops the default back handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onAttachClick(AttachBean attachBean, List<AttachBean> list) {
        // getFileType is compared directly, so it must not be null. Types other than image and
        // audio are ignored.
        if (attachBean.getFileType().equals("image")) {
            Intent intent = new Intent(StudentDoWrittenHomeworkActivity.this, BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> attachBeanList = new ArrayList<>();
            // The browser receives only the list CommonUtils returns for the image type. The start
            // position is taken within that filtered list, not within list.
            attachBeanList = CommonUtils.getAttachBeanTypeList(list, "image");
            bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(attachBeanList, attachBean));
            bundle.putSerializable("filePathList", attachBeanList);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (attachBean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            // Plays the remote URL when one is set, otherwise the local file path, so attachments
            // that have not been uploaded can still be heard.
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }

    @Override
    public void onRemoveAttach(AttachBean attachBean) {

    }

    @Override
    public void onStudentRecordAudio() {

    }

    @Override
    public void onCloseAudioView() {

    }
}
