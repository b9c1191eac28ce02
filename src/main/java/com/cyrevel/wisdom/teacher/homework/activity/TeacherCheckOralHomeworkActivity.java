/*
 * Shows one student's oral homework next to the teacher's correction, and lets the teacher give
 * 0–5 stars and submit "revise" or "pass". The task and student come from the intent.
 * getTaskDetail asks for the detail, and onGetTaskDetailFinish picks which fragments to show from
 * the record status. Each submit goes through saveCorrectInfo. A successful result in
 * onCorrectOralFinish moves on to the next student in the list. Once no students remain, the
 * activity finishes with RESULT_OK. The star score lives in the score field, which the click
 * handling and setStudentScore both write.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.entry.TeacherCorrectOralHomeworkEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.fragment.OralHomeworkDoFragment;
import com.cyrevel.wisdom.fragment.OralHomeworkLookFragment;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherCheckOralHomeworkActivity extends BaseActivity implements View.OnClickListener, GetTaskDetailEntry.TeacherTaskInfoListListener,
        TeacherCorrectOralHomeworkEntry.CorrectOralHomeworkListener, OralAttachRecyclerListener {

    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title)
    TextView studentName;
    @BindView(R.id.student_homework_container)
    FrameLayout studentHomeworkContainer;
    @BindView(R.id.teacher_correct_container)
    FrameLayout teacherCorrectContainer;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.click_to_evaluation)
    TextView evaluateText;
    @BindView(R.id.revise)
    TextView revise;
    @BindView(R.id.pass)
    TextView pass;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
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
    /**
     * Indexed by star count minus one, so lightStars can light entries 0..score-1.
     */
    private ImageView[] starImages;

    private GetTaskDetailEntry getTaskDetailEntry;
    private TeacherCorrectOralHomeworkEntry correctOralHomeworkEntry;
    private HKStudentBean studentBean;
    /**
     * Students still waiting to be corrected; a student is removed after a successful submit, and
     * the list stays empty if the intent has no "StudentList".
     */
    private List<HKStudentBean> studentList = new ArrayList<>();
    private HomeworkTaskInfoBean taskInfoBean;
    /**
     * -1 until a detail has loaded, then 1, 2 or 3, copied from the student record status in
     * initTaskInfo.
     */
    private int taskState = -1;

    private OralHomeworkLookFragment studentHomeworkFragment;
    private OralHomeworkDoFragment teacherCorrectFragment;

    private List<AttachBean> attachList = new ArrayList<>();
    /**
     * Current star rating, kept between 0 and 5 because lightStars uses it as a loop bound over
     * the five star views.
     */
    private int score = 0;
    private boolean isWebOperate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_check_oral_homework_layout);
        ButterKnife.bind(this);

        // Extras must be read before initViews, which uses studentBean for the title and
        // taskInfoBean for the detail request.
        getExtraBundles();
        initViews();
        bindClicks();
    }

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
        // When the current user has eye protection turned on, a tinted background replaces white.
        if (EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        starImages = new ImageView[]{star1, star2, star3, star4, star5};

        studentName.setText(studentBean.getUserName());

        getTaskDetail();

    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        revise.setOnClickListener(this);
        pass.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void getTaskDetail() {
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this, this);
        }
        // The loading state stays visible until onGetTaskDetailFinish hides it, whether the
        // request succeeds or fails.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        // Task id and student user id are sent as strings, and the answer comes back through
        // onGetTaskDetailFinish.
        int taskId = taskInfoBean.getId();
        String userId = studentBean.getUserId() + "";
        getTaskDetailEntry.getTaskDetail(taskId + "", userId);
    }

    private void showStudentHomeworkFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any earlier instance is removed in the same transaction, so reloading for the next
        // student leaves only one fragment in the container.
        if (studentHomeworkFragment != null && studentHomeworkFragment.isAdded()) {
            fragmentTransaction.remove(studentHomeworkFragment);
        }
        studentHomeworkFragment = OralHomeworkLookFragment.newInstance(taskInfoBean, OralHomeworkLookFragment.Student_Homework);
        studentHomeworkFragment.setListener(this);
        fragmentTransaction.add(R.id.student_homework_container, studentHomeworkFragment);
        // The commit allows state loss because this runs from an asynchronous network callback,
        // which can arrive after the activity state is saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showTeacherCorrectFragment(int fragmentType) {
        separateLine1.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (teacherCorrectFragment != null && teacherCorrectFragment.isAdded()) {
            fragmentTransaction.remove(teacherCorrectFragment);
        }
        // Types 0 and 2 pass through unchanged, and any other value is sent to the fragment as -1.
        if (fragmentType == 0) {
            fragmentType = 0;
        } else if (fragmentType == 2) {
            fragmentType = 2;
        } else {
            fragmentType = -1;
        }
        teacherCorrectFragment = OralHomeworkDoFragment.newInstance(taskInfoBean, fragmentType);
        teacherCorrectFragment.setListener(this);
        fragmentTransaction.add(R.id.teacher_correct_container, teacherCorrectFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // Every bound click is passed to the base class's onClickViewAnimal instead of being
        // handled here directly.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {

            case R.id.back_arrow:
                isWebOperate = true;
                // The audio-pause event is posted before finishing, so other listeners can stop
                // playback.
                setResult(RESULT_OK);
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
                break;

            case R.id.revise:
                // Revise submits status "2" and pass submits "3"; these match the record statuses
                // that initTaskInfo checks when the task is reloaded.
                saveCorrectInfo("2");
                break;

            case R.id.pass:
                saveCorrectInfo("3");
                break;

            case R.id.star1:
                // Tapping the star that matches the current score clears the rating. For example,
                // at score 3 a tap on star3 gives 0 and a tap on star2 gives 2.
                if (score != 1) {
                    score = 1;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;

            case R.id.star2:
                if (score != 2) {
                    score = 2;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;

            case R.id.star3:
                if (score != 3) {
                    score = 3;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;

            case R.id.star4:
                if (score != 4) {
                    score = 4;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;

            case R.id.star5:
                if (score != 5) {
                    score = 5;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;


        }
    }

    @Override
    public void onGetTaskDetailFinish(String resultCode, String resultDesc, HomeworkTaskInfoBean homeworkTaskInfoBean) {
        emptyView.setVisibility(View.GONE);
        // On success the fetched bean replaces the intent's copy. Revise and pass are enabled
        // again here, since getNextStudentInfo disables them while the next student loads.
        if (resultCode.equals("0")) {
            homeworkTaskInfoBean.initAttachBeanList();
            taskInfoBean = homeworkTaskInfoBean;
            revise.setEnabled(true);
            pass.setEnabled(true);
            initTaskInfo();
        } else {
            CommonUtils.showShortToast(this, resultDesc);
        }
    }

    public void initTaskInfo() {
        // Status 1 may have no correction yet, so the correction fragment opens as type 0 then.
        // With an existing correction it opens as type 2 and the saved score is restored.
        taskInfoBean.getStudentRecordInfo().initAttachBeanList();
        if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 1) {
            taskState = 1;
            showStudentHomeworkFragment();
            if (taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo() != null) {
                taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().initAttachBeanList();
                showTeacherCorrectFragment(2);
                setStudentScore();
            } else {
                showTeacherCorrectFragment(0);
            }
        } else {
            // Statuses other than 1 read the teacher correction info with no null check, so the
            // detail is expected to carry one.
            taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().initAttachBeanList();
            if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 2) {
                taskState = 2;
                showStudentHomeworkFragment();
                showTeacherCorrectFragment(2);
                setStudentScore();
            } else if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 3) {
                taskState = 3;
                showStudentHomeworkFragment();
                showTeacherCorrectFragment(2);
                setStudentScore();
            }
        }
    }

    public void setStudentScore() {
        String correctScore = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().getScore();
        // The saved score is used only when it is numeric and within 0–5; otherwise the current
        // stars stay unchanged. For example, "4" lights the first four stars and "7" is ignored.
        if (!TextUtils.isEmpty(correctScore) && CommonUtils.isNumeric(correctScore) &&
                Integer.parseInt(correctScore) >= 0 && Integer.parseInt(correctScore) <= 5) {
            score = Integer.parseInt(correctScore);
            lightStars();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (teacherCorrectFragment != null) {
            // Results are forwarded so that activities started from the correction fragment report
            // back to it.
            teacherCorrectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //保存批改信息
    private void saveCorrectInfo(String correctStatus) {
        if (correctOralHomeworkEntry == null) {
            correctOralHomeworkEntry = new TeacherCorrectOralHomeworkEntry(this, this);
        }
        // Stays empty when no correction exists yet; otherwise the existing correction id is sent.
        String correctId = "";
        if (taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo() != null) {
            correctId = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().getId() + "";
        }
        String studentRecordId = taskInfoBean.getStudentRecordInfo().getId() + "";
        String teacherId = getUserModule().getUserId() + "";
        String teacherName = getUserModule().getUserName();

        String correctContent = "";
        if (teacherCorrectFragment != null) {
            // The content and attachments are taken from the correction fragment at submit time,
            // replacing whatever attachList held before.
            correctContent = teacherCorrectFragment.getContent();
            attachList = teacherCorrectFragment.getAttachList();
        }
        // The submit is blocked and a dialog is shown when any attachment has not finished
        // uploading, so nothing is sent with a half-uploaded file.
        if (attachList.size() > 0 && CommonUtils.hasAttachNotCommit(attachList)) {
            CommonUtils.showPermissionDialog(this, "您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
            return;
        }
        String attachUrl = getAttachUrl();
        // With no star selected the score is sent as "0".
        String taskScore = score + "";
        String taskId = taskInfoBean.getId() + "";
        showProgressDialog(this, "正在提交，请稍后...");
        correctOralHomeworkEntry.saveCorrectInfo(correctId, studentRecordId,
                teacherId, teacherName, correctContent, attachUrl, taskScore, correctStatus, taskId);

    }

    @Override
    public void onCorrectOralFinish(String resultCode, String resultDesc) {
        dismissProgressDialog();
        // A result code of "0" means success; any other code shows the server's description and
        // keeps the current student loaded.
        if (resultCode.equals("0")) {
            CommonUtils.showShortToast(this, "批改成功");
            isWebOperate = true;
            getNextStudentInfo();
        } else {
            CommonUtils.showShortToast(this, resultDesc);
        }
    }

    private void getNextStudentInfo() {
        // The loop stops right after the removal, so the list is never iterated again once it has
        // changed.
        for (HKStudentBean hkStudentBean : studentList) {
            if (hkStudentBean.getUserId() == studentBean.getUserId()) {
                studentList.remove(hkStudentBean);
                break;
            }
        }
        if (studentList != null && studentList.size() != 0) {
            // The next student is always the first one remaining, not the one after the current
            // student. For example, with [A, B, C] and B just corrected, A comes next.
            studentBean = studentList.get(0);
            score = 0;
            resetStars();
            revise.setEnabled(false);
            pass.setEnabled(false);
            studentName.setText(studentBean.getUserName());
            getTaskDetail();
        } else {
            // With no students left, the screen closes with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    public String getAttachUrl() {
        // Only fields marked with Gson's Expose annotation are written to the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Returns an empty string when there are no attachments, so nothing is serialized then.
        if (attachList == null || attachList.size() == 0) {
            return "";
        }
        return gson.toJson(attachList);
    }

    public void resetStars(){
        for(ImageView imageView : starImages){
            imageView.setImageResource(R.drawable.homework_star_unselect);
        }
    }

    public void lightStars(){
        // All stars are cleared first, so lowering the score, for example from 4 to 2, leaves no
        // extra stars lit.
        resetStars();
        for(int i=0;i<score;i++){
            starImages[i].setImageResource(R.drawable.homework_star_select);
        }
    }

    @Override
    public void onAttachClick(AttachBean attachBean, List<AttachBean> attachBeanList) {
        if (attachBean.getFileType().equals("image")) {
            Intent intent = new Intent(this, BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();
            List<AttachBean> imageList = new ArrayList<>();
            // The image browser receives only the image attachments, so the start position is the
            // clicked item's index within that filtered list.
            imageList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
            int position = CommonUtils.getAttachBeanIndex(imageList, attachBean);
            bundle.putInt("initImageBrowsePosition", position);
            bundle.putSerializable("filePathList", (Serializable) imageList);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (attachBean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            // A non-empty remote URL is played first; otherwise the local file path is used.
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }

    @Override
    public void onStudentRecordAudio() {

    }

    @Override
    public void onRemoveAttach(AttachBean attachBean) {
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            // The audio bar is closed only when the removed attachment is the one currently
            // playing, matched by URL.
            if (attachBean.getUrl() != null && attachBean.getUrl().equals(audioView.getCurrentAudioUrl())) {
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
}
