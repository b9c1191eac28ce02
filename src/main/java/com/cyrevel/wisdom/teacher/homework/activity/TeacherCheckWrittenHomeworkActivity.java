/*
 * Shows one student's written homework so a teacher can grade it with zero to five stars, submit
 * the grade, and then move on to the next student in the list that was passed in. onCreate reads
 * the task, the current student and the student list from the intent extras, binds the views and
 * requests the task detail. onGetTaskDetailFinish stores the returned task, and initTaskInfo uses
 * the record status to pick one of three views: an editable fragment with star rating (status 1),
 * a read-only fragment with the saved score (status 3), or no fragment. Pressing pass submits the
 * score and the fragment's attachments; on success getNextStudentInfo drops the graded student and
 * loads the next one. The score field is shared by the star clicks, lightStars and the submit.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;
import com.cyrevel.wisdom.entry.TeacherCorrectOralHomeworkEntry;
import com.cyrevel.wisdom.fragment.WrittenHomeworkLookFragment;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;

import java.util.ArrayList;
import java.util.List;

public class TeacherCheckWrittenHomeworkActivity extends BaseActivity implements View.OnClickListener,
        GetTaskDetailEntry.TeacherTaskInfoListListener, TeacherCorrectOralHomeworkEntry.CorrectOralHomeworkListener {

    @BindView(R.id.root_view)
    AutoFrameLayout rootView;

    @BindView(R.id.title)
    TextView studentName;//名字
    @BindView(R.id.back_arrow)
    ImageView backArrow;

    /**
     * Current student; its userId selects whose record getTaskDetail loads, and getNextStudentInfo
     * replaces it after each successful submit.
     */
    private HKStudentBean studentBean;//学生信息
    /**
     * Students still to grade; the current one is removed only after its grade is saved
     * successfully.
     */
    private List<HKStudentBean> studentList = new ArrayList<>();

    @BindView(R.id.student_homework_container)
    FrameLayout studentHomeworkContainer;

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    private WrittenHomeworkLookFragment studentHomeworkFragment;

    /**
     * Starts as the task from the extras, whose id is used for the first request; the server's
     * task in onGetTaskDetailFinish then replaces it.
     */
    private HomeworkTaskInfoBean taskInfoBean;
    private GetTaskDetailEntry getTaskDetailEntry;

    @BindView(R.id.click_to_evaluation)
    TextView evaluateText;
    @BindView(R.id.pass)
    TextView pass;

    @BindView(R.id.pass_view)
    AutoLinearLayout passView; //不过 通过view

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

    @BindView(R.id.img_share)
    ImageView mIVShare;

    /**
     * Index i holds star i+1, and lightStars relies on that order to light the first score stars.
     */
    private ImageView[] starImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_check_written_homework_layout);
        ButterKnife.bind(this);
        getExtraBundles();
        initViews();
        bindClicks();
    }

    /**
     * Each key is optional here, but initViews and getTaskDetail read studentBean and taskInfoBean
     * without a null check, so both extras must be present.
     */
    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey("HomeworkTaskInfoBean")) {
                taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
            }
            if (bundle.containsKey("HKStudentBean")) {
                studentBean = bundle.getParcelable("HKStudentBean");
            }
            if (bundle.containsKey("StudentList")) {
                // Replaces the empty default list; if the key is absent the list stays empty, so
                // the activity finishes after the first successful submit.
                studentList = bundle.getParcelableArrayList("StudentList");
            }
        }
    }

    /**
     * Set to 1 (waiting to be graded) or 3 (graded) by initTaskInfo; stays -1 until a detail with
     * one of those statuses arrives.
     */
    private int taskState = -1;

    private void initViews() {
        mIVShare.setVisibility(View.GONE);
        if (EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId())) {
            rootView.setBackgroundColor(Color.parseColor("#F5F4E1"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Built after ButterKnife.bind so that it holds the bound views rather than nulls.
        starImages = new ImageView[]{star1, star2, star3, star4, star5};
        studentName.setText(studentBean.getUserName());

        getTaskDetail();
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        pass.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
    }

    /**
     * Creates the request entry lazily and reuses it for later students; the loading view shown
     * here is hidden again in onGetTaskDetailFinish.
     */
    private void getTaskDetail() {
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(this, this);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        int taskId = taskInfoBean.getId();
        String userId = studentBean.getUserId() + "";
        getTaskDetailEntry.getTaskDetail(taskId + "", userId);
    }


    /**
     * Removes any earlier fragment in the same transaction that adds the new one, so the container
     * holds one student's work at a time. commitAllowingStateLoss lets the commit go through even
     * when it runs from a network callback after the activity state has been saved.
     */
    private void showWrittenHomeworkFragment(int taskState, boolean canEdit) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (studentHomeworkFragment != null && studentHomeworkFragment.isAdded()) {
            transaction.remove(studentHomeworkFragment);
        }
        studentHomeworkFragment = WrittenHomeworkLookFragment.newInstance(taskInfoBean, taskState, canEdit);
        transaction.add(R.id.student_homework_container, studentHomeworkFragment);
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves both the listeners set in bindClicks and the share binding; handling by view id is
     * done in onViewClick.
     */
    @Override
    @OnClick(R.id.img_share)
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.img_share://分享到朋友圈
                Log.i("test", "onViewClick: ");
                ShareToCircleActivity.jumpActivity(this, taskInfoBean, studentBean);
                break;
            // Submits with correct state "3", the same status that initTaskInfo treats as already
            // graded.
            case R.id.pass:
                saveCorrectInfo("3");
                break;
            // Stars respond only while the record waits to be graded (status 1). Tapping the star
            // that matches the current score clears it to 0; any other star sets the score to its
            // number. For example, with a score of 3, tapping star3 unlights all stars, while
            // tapping star5 lights all five.
            case R.id.star1:
                if (taskInfoBean.getStudentRecordInfo().getRecordStatus() != 1) {
                    return;
                }
                if (score != 1) {
                    score = 1;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;
            case R.id.star2:
                if (taskInfoBean.getStudentRecordInfo().getRecordStatus() != 1) {
                    return;
                }
                if (score != 2) {
                    score = 2;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;
            case R.id.star3:
                if (taskInfoBean.getStudentRecordInfo().getRecordStatus() != 1) {
                    return;
                }
                if (score != 3) {
                    score = 3;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;
            case R.id.star4:
                if (taskInfoBean.getStudentRecordInfo().getRecordStatus() != 1) {
                    return;
                }
                if (score != 4) {
                    score = 4;
                    lightStars();
                } else {
                    score = 0;
                    resetStars();
                }
                break;
            case R.id.star5:
                if (taskInfoBean.getStudentRecordInfo().getRecordStatus() != 1) {
                    return;
                }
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
    public void onGetTaskDetailFinish(String resCode, String msg, HomeworkTaskInfoBean taskInfoBean) {
        // Hidden whatever the result; on failure only a toast is shown, and the previous task and
        // the pass button state stay as they were.
        emptyView.setVisibility(View.GONE);
        if (resCode.equals("0")) {
            taskInfoBean.initAttachBeanList();
            this.taskInfoBean = taskInfoBean;
            // Re-enables pass, which getNextStudentInfo disables while the next student's detail
            // is loading.
            pass.setEnabled(true);
            initTaskInfo();
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    /**
     * Attachment lists are initialised before any status is read, because the fragment and
     * saveCorrectInfo read them later.
     */
    public void initTaskInfo() {
        taskInfoBean.getStudentRecordInfo().initAttachBeanList();
        if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 1) {
            taskState = 1;//待批改
            score = 0;
            resetStars();
            passView.setVisibility(View.VISIBLE);
            showWrittenHomeworkFragment(1, true);
        } else {
            evaluateText.setText("评分:");
            passView.setVisibility(View.GONE);
            // For any status other than 1 the teacher's correction info is dereferenced, so the
            // server must send it in those cases.
            taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().initAttachBeanList();
            if (taskInfoBean.getStudentRecordInfo().getRecordStatus() == 3) {
                taskState = 3;//已批改
                mIVShare.setVisibility(View.VISIBLE);
                showWrittenHomeworkFragment(2, false);
                setStudentScore();
            } else if (studentHomeworkFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(studentHomeworkFragment).commitAllowingStateLoss();
                studentHomeworkFragment = null;
            }
        }
    }

    /**
     * Accepts only a numeric score from 0 to 5. For example, "4" lights four stars, while "7" or
     * an empty string leaves score and the stars unchanged.
     */
    public void setStudentScore() {
        String scoreStr = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().getScore();
        if (!TextUtils.isEmpty(scoreStr) && CommonUtils.isNumeric(scoreStr) && Integer.parseInt(scoreStr) >= 0 && Integer.parseInt(scoreStr) <= 5) {
            score = Integer.parseInt(scoreStr);
            lightStars();
        }
    }

    /**
     * Forwards results so that the fragment receives the results of activities started on its
     * behalf.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (studentHomeworkFragment != null) {
            studentHomeworkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private TeacherCorrectOralHomeworkEntry correctOralHomeworkEntry;

    /**
     * Replaced by the fragment's list at submit time and serialised by getAttachUrl.
     */
    private List<AttachBean> attachList = new ArrayList<>();

    /**
     * 0 means no star is selected; 1 to 5 is the number of lit stars, which keeps lightStars
     * within starImages.
     */
    private int score = 0;

    /**
     * Builds the grading request. correctId stays empty when no earlier correction exists, and
     * remark is always empty.
     */
    private void saveCorrectInfo(String correctState) {
        if (correctOralHomeworkEntry == null) {
            correctOralHomeworkEntry = new TeacherCorrectOralHomeworkEntry(this, this);
        }
        String correctId = "";
        if (taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo() != null) {
            correctId = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().getId() + "";
        }
        String studentRecordId = taskInfoBean.getStudentRecordInfo().getId() + "";
        String teacherId = getUserModule().getUserId() + "";
        String teacherName = getUserModule().getUserName();
        String remark = "";
        String taskId = taskInfoBean.getId() + "";

        if (studentHomeworkFragment != null) {
            attachList = studentHomeworkFragment.getAttachList();
        }
        // Submission is blocked while any attachment is still uncommitted; the dialog tells the
        // teacher how to retry or delete it.
        if (attachList.size() > 0) {
            if (CommonUtils.hasAttachNotCommit(attachList)) {
                CommonUtils.showPermissionDialog(this, "您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
                return;
            }
        }
        String teacherCorrectInfoStr = getAttachUrl();
        // The dialog stays up until onCorrectOralFinish dismisses it, whether the request succeeds
        // or fails.
        showProgressDialog(this, "正在提交，请稍后...");
        correctOralHomeworkEntry.saveCorrectInfo(correctId, studentRecordId, teacherId, teacherName, remark, teacherCorrectInfoStr, score + "", correctState, taskId);
    }

    @Override
    public void onCorrectOralFinish(String resCode, String msg) {
        dismissProgressDialog();
        if (resCode.equals("0")) {
            CommonUtils.showShortToast(this, "批改成功");
            getNextStudentInfo();
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    /**
     * Removes the graded student by userId and then shows the first remaining student. The break
     * stops the loop straight after the removal, so the for-each iterator is never advanced over
     * the modified list.
     */
    private void getNextStudentInfo() {
        for (HKStudentBean student : studentList) {
            if (student.getUserId() == studentBean.getUserId()) {
                studentList.remove(student);
                break;
            }
        }
        if (studentList == null || studentList.size() == 0) {
            setResult(RESULT_OK);
            finish();
        } else {
            studentBean = studentList.get(0);
            // Disabled until onGetTaskDetailFinish delivers the new student's detail, so a submit
            // cannot use the previous task data.
            pass.setEnabled(false);
            studentName.setText(studentBean.getUserName());
            getTaskDetail();
        }
    }

    public String getAttachUrl() {
        String attachListStr = "";
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if (attachList != null && attachList.size() != 0) {
            attachListStr = gson.toJson(attachList);
        }
        return attachListStr;
    }

    /**
     * Marks all five stars as unselected; lightStars calls it first so that a lower score clears
     * the extra stars.
     */
    public void resetStars() {
        for (ImageView starImage : starImages) {
            starImage.setImageResource(R.drawable.homework_star_unselect);
        }
    }

    /**
     * With a score of 2, star1 and star2 are selected and the other three are not.
     */
    public void lightStars() {
        resetStars();
        for (int i = 0; i < score; i++) {
            starImages[i].setImageResource(R.drawable.homework_star_select);
        }
    }

}
