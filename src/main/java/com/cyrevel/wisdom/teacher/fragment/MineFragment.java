/*
 * Shows the signed-in user's profile page (photo, name, school, class, VIP badge) with
 * role-specific sections, and opens a different activity from each tappable row. onCreateView
 * binds the views, registers with EventBus, lets initViews choose the student or teacher layout,
 * fill the profile through setUserData and attach pull-to-refresh, then wires the click listeners.
 * A pull-to-refresh sets isRefresh and calls updateUserInformation. When an
 * UpdateUserInfoEventMessage with what 0 arrives, the refresh animation is ended if one was
 * running and the profile is redrawn. Taps go to the base class's onClickViewAnimal, and
 * onViewClick maps the view id to the activity to open.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.cloud.ActiveCenterActivity;
import com.cyrevel.wisdom.cloud.BrowseHistoryActivity;
import com.cyrevel.wisdom.cloud.LocalFileActivity;
import com.cyrevel.wisdom.cloud.MemberCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.ScheduleActivity;
import com.cyrevel.wisdom.cloud.SelfTestRecordsActivity;
import com.cyrevel.wisdom.cloud.SettingActivity;
import com.cyrevel.wisdom.cloud.TeacherStudyRecordActivity;
import com.cyrevel.wisdom.cloud.UserInfoActivity;
import com.cyrevel.wisdom.course.activity.ResourceCollectionActivity;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.mine.MyOrderActivity;
import com.cyrevel.wisdom.mine.MyResourceSubCollectionActivity;
import com.cyrevel.wisdom.mine.WrongCollectionActivity;
import com.cyrevel.wisdom.student.activity.StudentCardHolderActivity;
import com.cyrevel.wisdom.student.activity.StudentShareForPresentsActivity;
import com.cyrevel.wisdom.student.activity.StudentStudyRecordActivity;
import com.cyrevel.wisdom.teacher.activity.TeacherIdentifyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.user_photo_bg)
    SimpleDraweeView userPhotoBg;
    @BindView(R.id.user_photo)
    SimpleDraweeView userPhoto;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.wrong_collection_text)
    TextView wrongCollection;
    @BindView(R.id.user_class)
    TextView userClass;
    @BindView(R.id.user_school)
    TextView userSchool;
    @BindView(R.id.setting_view)
    AutoRelativeLayout settingView;
    @BindView(R.id.analysis_view)
    AutoRelativeLayout analysisView;
    @BindView(R.id.wrong_collection_view)
    AutoRelativeLayout wrongCollectionView;
    /**
     * Divider under the wrong-collection row; initViews makes it visible only in the non-teacher
     * branch.
     */
    @BindView(R.id.wrong_collection_line)
    View wrongCollectionLine;
    @BindView(R.id.practice_record_view)
    AutoRelativeLayout practiceRecordView;
    @BindView(R.id.active_center_view)
    AutoRelativeLayout activeCenterView;
    @BindView(R.id.schedule_view)
    AutoRelativeLayout scheduleView;
    @BindView(R.id.local_file_view)
    AutoRelativeLayout localFileView;
    @BindView(R.id.history_browse_view)
    AutoRelativeLayout historyBrowseView;
    @BindView(R.id.member_center_view)
    AutoRelativeLayout memberView;
    /**
     * Container for the student-only rows; initViews hides it for teachers and shows it for
     * everyone else.
     */
    @BindView(R.id.student_view)
    AutoLinearLayout studentView;
    @BindView(R.id.card_holder_view)
    AutoRelativeLayout cardHolderView;
    @BindView(R.id.share_view)
    AutoRelativeLayout shareView;
    @BindView(R.id.my_collection_view)
    AutoRelativeLayout myCollectionView;
    @BindView(R.id.teacher_identify_view)
    AutoRelativeLayout teacherIdentifyView;
    @BindView(R.id.member_center_description)
    TextView memberCenterDes;
    @BindView(R.id.teacher_identify_text)
    TextView identifyText;
    @BindView(R.id.teacher_identify_sign)
    ImageView identifySign;
    @BindView(R.id.member_vip_sign)
    ImageView vipSign;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.my_bookshelf_view)
    AutoRelativeLayout myBookshelfView;
    /**
     * Arrow on the member-center row; setUserData makes it INVISIBLE rather than GONE, so the row
     * keeps its layout when the arrow is hidden.
     */
    @BindView(R.id.member_center_arrow)
    View mArrowMember;
    @BindView(R.id.my_order_view)
    AutoRelativeLayout myOrderView;

    /**
     * True only between a pull-to-refresh and the next what == 0 event, so finishRefresh runs only
     * for refreshes the user started, not for other profile updates.
     */
    private boolean isRefresh = false;

    /**
     * The arguments bundle is empty; the fragment reads everything it shows from getUserModule.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_layout, null,
                false);
        // Binding must come first because initViews and bindClick dereference the bound view
        // fields.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each created view registers once;
        // registering the same subscriber twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rereads every value from getUserModule on each call, so it runs both at setup and after each
     * update event. A VIP flag of 1 shows the badge and any other value hides it. The user-type
     * string is compared with "student", so any other type takes the teacher branch, and a null
     * type throws NullPointerException.
     */
    public void setUserData() {
        String userHeadUrl = getUserModule().getLogoUrl();
        ImageLoader.loadImage(userPhoto, userHeadUrl);
        userName.setText(getUserModule().getUserName());
        userSchool.setText(getUserModule().getSchoolName());
        if (getUserModule().getIsVip() == 1) {
            vipSign.setVisibility(View.VISIBLE);
        } else {
            vipSign.setVisibility(View.GONE);
        }
        if (getUserModule().getUserType().equals("student")) {
            // A school purchase value of 1 removes the member row's listener and hides its arrow;
            // any other value restores both, which matters because this method can run again after
            // a refresh.
            if (getUserModule().getSchoolPurchase() == 1) {
                memberView.setOnClickListener(null);
                mArrowMember.setVisibility(View.INVISIBLE);
            } else {
                mArrowMember.setVisibility(View.VISIBLE);
                memberView.setOnClickListener(this);
            }
            userClass.setText(getUserModule().getClassName());
            // The expiry label is a fixed prefix plus the end time; a null end time appears as the
            // text null.
            String endTime = "到期时间：" + getUserModule().getEndTime();
            memberCenterDes.setText(endTime);
        } else {
            // Check status picks the teacher banner: -1, 0 and 2 show it with different colours,
            // and 0 and 2 also set a status message. 1 hides the banner and shows the identified
            // sign. Any other value leaves the views as they were.
            if (getUserModule().getCheckStatus() == -1) {
                teacherIdentifyView.setVisibility(View.VISIBLE);
                teacherIdentifyView.setBackgroundColor(Color.parseColor("#44ACF0"));
            } else if (getUserModule().getCheckStatus() == 0) {
                teacherIdentifyView.setVisibility(View.VISIBLE);
                teacherIdentifyView
                        .setBackgroundColor(Color.parseColor("#FCB353"));
                identifyText.setText("审核中，请耐心等待");
            } else if (getUserModule().getCheckStatus() == 1) {
                teacherIdentifyView.setVisibility(View.GONE);
                identifySign.setVisibility(View.VISIBLE);
            } else if (getUserModule().getCheckStatus() == 2) {
                teacherIdentifyView.setVisibility(View.VISIBLE);
                identifyText.setText("审核未通过，请重新提交认证信息");
                teacherIdentifyView.setBackgroundColor(Color.parseColor("#F87860"));
            }
        }
    }

    /**
     * Branches on "teacher", while setUserData branches on "student". A type that is neither gets
     * the student sections here but the teacher banner logic in setUserData.
     */
    private void initViews() {
        if (getUserModule().getUserType().equals("teacher")) {
            userClass.setVisibility(View.GONE);
            studentView.setVisibility(View.GONE);
        } else {
            userClass.setText(getUserModule().getClassName());
            userClass.setVisibility(View.VISIBLE);
            wrongCollectionView.setVisibility(View.VISIBLE);
            wrongCollectionLine.setVisibility(View.VISIBLE);
            studentView.setVisibility(View.VISIBLE);
        }

        // Runs before the refresh listener is attached, so the first render never ends a refresh.
        setUserData();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        // The flag is set before the request so that the matching event handler knows to stop the
        // refresh header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                updateUserInformation();
            }
        });
    }

    /**
     * Every tappable row uses this fragment as its listener; the view id decides the action in
     * onViewClick.
     */
    public void bindClick() {
        userPhoto.setOnClickListener(this);
        scheduleView.setOnClickListener(this);
        localFileView.setOnClickListener(this);
        historyBrowseView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        activeCenterView.setOnClickListener(this);
        wrongCollectionView.setOnClickListener(this);
        practiceRecordView.setOnClickListener(this);
        analysisView.setOnClickListener(this);
        memberView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        cardHolderView.setOnClickListener(this);
        myCollectionView.setOnClickListener(this);
        teacherIdentifyView.setOnClickListener(this);
        myBookshelfView.setOnClickListener(this);
        myOrderView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the view to the base class, whose click path reaches the onViewClick override
        // below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.user_photo:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.schedule_view:
                openActivity(ScheduleActivity.class);
                break;
            case R.id.local_file_view:
                openActivity(LocalFileActivity.class);
                break;
            case R.id.history_browse_view:
                openActivity(BrowseHistoryActivity.class);
                break;
            case R.id.setting_view:
                openActivity(SettingActivity.class);
                break;
            case R.id.active_center_view:
                openActivity(ActiveCenterActivity.class);
                break;
            case R.id.wrong_collection_view:
                openActivity(WrongCollectionActivity.class);
                break;
            case R.id.practice_record_view:
                // The records screen receives examSource "selfTest" in its extras bundle.
                Bundle bundle = new Bundle();
                bundle.putString("examSource", "selfTest");
                openActivity(SelfTestRecordsActivity.class, bundle);
                break;
            case R.id.analysis_view:
                // The same row opens the teacher study record for "teacher" and the student record
                // for every other type.
                if (getUserModule().getUserType().equals("teacher")) {
                    openActivity(TeacherStudyRecordActivity.class);
                } else {
                    openActivity(StudentStudyRecordActivity.class);
                }
                break;
            case R.id.member_center_view:
                openActivity(MemberCenterActivity.class);
                break;
            case R.id.card_holder_view:
                openActivity(StudentCardHolderActivity.class);
                break;
            case R.id.share_view:
                openActivity(StudentShareForPresentsActivity.class);
                break;
            case R.id.my_collection_view:
                openActivity(MyResourceSubCollectionActivity.class);
                break;
            case R.id.teacher_identify_view:
                // Only a teacher whose check status is -1 or 2 can open the identification form;
                // taps during review (0) or after approval (1) do nothing.
                if (getUserModule().getUserType().equals("teacher") && (getUserModule().getCheckStatus() == -1 || getUserModule().getCheckStatus() == 2)) {
                    openActivity(TeacherIdentifyActivity.class);
                }
                break;
            case R.id.my_bookshelf_view:
                openActivity(ResourceCollectionActivity.class);
                break;
            case R.id.my_order_view:
                openActivity(MyOrderActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode lets the handler touch views directly. Only what == 0 is handled; any other
     * value is ignored, and the refresh stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadUserInfoEventBus(UpdateUserInfoEventMessage updateUserInfoEventMessage) {
        if (updateUserInfoEventMessage.getWhat() == 0) {
            if (isRefresh) {
                isRefresh = false;
                refreshLayout.finishRefresh();
            }
            setUserData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops update events from reaching views that have been destroyed.
        EventBus.getDefault().unregister(this);
    }
}
