/*
 * Builds the student "mine" page: a profile header, a school and class label, and rows that each
 * open another screen when tapped. The user data is drawn once when the view is created. After
 * that it is redrawn only when an UpdateUserInfoEventMessage with what 0 arrives. The event
 * handler only sets needRefresh, and the next onResume does the reload and clears the flag. The
 * EventBus subscription follows the view's lifecycle: it is registered in onCreateView and
 * unregistered in onDestroyView.
 */
package com.cyrevel.wisdom.student.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.StudentHeadLogoView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.BrowseHistoryActivity;
import com.cyrevel.wisdom.cloud.LocalFileActivity;
import com.cyrevel.wisdom.cloud.MemberCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.ScheduleActivity;
import com.cyrevel.wisdom.cloud.SettingActivity;
import com.cyrevel.wisdom.cloud.UserInfoActivity;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.student.activity.StudentCardHolderActivity;
import com.cyrevel.wisdom.student.activity.StudentGrowthWorldActivity;
import com.cyrevel.wisdom.student.activity.StudentShareForPresentsActivity;
import com.cyrevel.wisdom.student.activity.StudentStudyRecordActivity;
import com.cyrevel.wisdom.student.activity.StudentWrongCollectionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生版主页-我的
 */
public class StudentMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These fields are package-visible so StudentMineFragment_ViewBinding can assign them during
     * ButterKnife.bind in onCreateView; they are null before that.
     */
    @BindView(R.id.student_head_view)
    StudentHeadLogoView studentHeadView;
    @BindView(R.id.class_info_text)
    TextView classInfoText;
    @BindView(R.id.class_info_view)
    AutoRelativeLayout classInfoView;
    @BindView(R.id.wrong_collection_view)
    AutoRelativeLayout wrongCollectionView;
    @BindView(R.id.study_record_view)
    AutoRelativeLayout studyRecordView;
    @BindView(R.id.growth_world_view)
    AutoRelativeLayout growthWorldView;
    @BindView(R.id.local_resource_view)
    AutoRelativeLayout localResourceView;
    @BindView(R.id.history_browse_view)
    AutoRelativeLayout historyBrowseView;
    @BindView(R.id.schedule_view)
    AutoRelativeLayout scheduleView;
    @BindView(R.id.member_center_view)
    AutoRelativeLayout memberView;
    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.end_date_view)
    AutoRelativeLayout endDateView;
    @BindView(R.id.setting_view)
    AutoRelativeLayout settingView;
    @BindView(R.id.share_view)
    AutoRelativeLayout shareView;
    @BindView(R.id.card_holder_view)
    AutoRelativeLayout cardHolderView;

    /**
     * Set by uploadUserInfoEventBus and consumed by onResume, so the reload waits until the
     * fragment is resumed instead of running inside the event callback.
     */
    private boolean needRefresh = false;

    /**
     * The arguments bundle is empty, and this class never reads its arguments.
     */
    public static StudentMineFragment newInstance() {
        StudentMineFragment fragment = new StudentMineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after reloading, so later resumes with no new update event do no
        // work.
        if (needRefresh) {
            setUserData();
            needRefresh = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View mineView = inflater.inflate(R.layout.fragment_student_mine_layout, null, false);
        // Binding has to happen before initViews and bindClick, because both of them dereference
        // the bound view fields.
        ButterKnife.bind(this, mineView);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced across view re-creation.
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return mineView;
    }

    private void initViews() {
        setUserData();
    }

    /**
     * Refreshes the header from its own source, then builds the label from the current UserModule:
     * school "A" with class "B" gives "A\nB", class only gives "\nB", school only gives "A", and
     * neither gives an empty label.
     */
    public void setUserData() {
        studentHeadView.setUserModule();

        UserModule userModule = getUserModule();

        String classInfo = "";
        if (!TextUtils.isEmpty(userModule.getSchoolName())) {
            classInfo = userModule.getSchoolName();
        }

        if (userModule.getClassName() != null && !TextUtils.isEmpty(userModule.getClassName())) {
            classInfo = classInfo + "\n" + userModule.getClassName();
        }


        classInfoText.setText(classInfo);
    }

    /**
     * Every row listed here reports to this fragment's onClick; a row left out of this list cannot
     * be tapped.
     */
    public void bindClick() {
        localResourceView.setOnClickListener(this);
        historyBrowseView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        scheduleView.setOnClickListener(this);
        studyRecordView.setOnClickListener(this);
        wrongCollectionView.setOnClickListener(this);
        growthWorldView.setOnClickListener(this);
        classInfoView.setOnClickListener(this);
        memberView.setOnClickListener(this);
        cardHolderView.setOnClickListener(this);

    }

    /**
     * Forwards the tap to the base class's onClickViewAnimal; the per-row routing is in the
     * onViewClick override below.
     */
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Maps each bound row id to the activity it opens through openActivity; an id with no branch
     * here does nothing beyond the base class call.
     */
    protected void onViewClick(View v) {
        super.onViewClick(v);
        int i = v.getId();
        if (i == R.id.card_holder_view) {
            openActivity(StudentCardHolderActivity.class);
        } else if (i == R.id.class_info_view) {
            openActivity(UserInfoActivity.class);
        } else if (i == R.id.growth_world_view) {
            openActivity(StudentGrowthWorldActivity.class);
        } else if (i == R.id.history_browse_view) {
            openActivity(BrowseHistoryActivity.class);
        } else if (i == R.id.local_resource_view) {
            openActivity(LocalFileActivity.class);
        } else if (i == R.id.member_center_view) {
            openActivity(MemberCenterActivity.class);
        } else if (i == R.id.schedule_view) {
            openActivity(ScheduleActivity.class);
        } else if (i == R.id.setting_view) {
            openActivity(SettingActivity.class);
        } else if (i == R.id.share_view) {
            openActivity(StudentShareForPresentsActivity.class);
        } else if (i == R.id.study_record_view) {
            openActivity(StudentStudyRecordActivity.class);
        } else if (i == R.id.wrong_collection_view) {
            openActivity(StudentWrongCollectionActivity.class);
        }

    }


    /**
     * Runs on the main thread. Only what == 0 marks the page for a refresh, other values are
     * ignored, and nothing is redrawn until the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadUserInfoEventBus(UpdateUserInfoEventMessage event) {
        if (event.getWhat() == 0) {
            needRefresh = true;
        }
    }

    /**
     * The view is gone at this point, so the subscription ends and no event handler runs against
     * it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


}
