/*
 * Hosts the student home screen: a three-page ViewPager (learn, class, mine) driven by swipes and
 * by three bottom icons, with the icon images and alphas kept in step through currentPage and
 * controlBottomImage. On creation it reads a push-message bean and a timed-play bean from the
 * launching intent. initViews then either sends a newly registered student to class setup or opens
 * the pushed resource, and opens the sound book player when a timed-play bean is present.
 * onNewIntent repeats this for an instance that is already running. onResume asks the presenter
 * for the latest push info only when no push bean was just handled, and two quick Back presses
 * exit the app.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.xg.push.QQMessageBean;
import com.qq.xg.push.QQPushManager;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.HomeFragmentViewPagerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.fragment.HomeLearnFragment;
import com.cyrevel.wisdom.preferences.NotificationHistoryPreferences;
import com.cyrevel.wisdom.preferences.StudentRegisterPreferences;
import com.cyrevel.wisdom.presenter.HomePopActivePresenter;
import com.cyrevel.wisdom.student.fragment.StudentClassFragment;
import com.cyrevel.wisdom.student.fragment.StudentMineFragment;
import com.cyrevel.wisdom.teacher.activity.TeacherClassManagementControlActivity;

import java.util.ArrayList;
import java.util.List;

public class StudentHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.home_viewPager)
    ViewPager homeViewPager;
    @BindView(R.id.home_bottom_learn)
    ImageView homeBottomLearn;
    @BindView(R.id.home_bottom_mine)
    ImageView homeBottomMine;
    @BindView(R.id.home_bottom_class)
    ImageView homeBottomClass;

    private HomeFragmentViewPagerAdapter viewPageAdapter;
    /**
     * Time of the last Back press that showed the exit prompt; starting at 0 means the first press
     * always takes the prompt branch.
     */
    private long exitTime = 0;

    /**
     * List order sets the ViewPager indices, 0 learn, 1 class and 2 mine, which onViewClick and
     * controlBottomImage rely on.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the shown page, updated on both tab taps and swipes so that a tap on the current
     * tab can be ignored.
     */
    private int currentPage = 0;

    private QQPushManager qqPushManager;

    /**
     * Push message from the launching intent; it is kept until the next onResume clears it, and
     * that resume then skips its push-info request.
     */
    private QQMessageBean mQQMessageBean;

    private TimingPlayBean timingPlayBean;

    private HomePopActivePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_home);
        WisDomApplication.getInstance().setHomeActivityExist(true);
        ButterKnife.bind(this);
        // Extras must be read before initViews, which decides from them whether to open the pushed
        // resource or the player.
        getBundleExtras();
        initViews();
        bindClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity is being reused, so onCreate will not run again. A new push bean replaces
        // the held one only when present, the timed-play bean comes from the new intent alone, and
        // both are handled right here.
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        timingPlayBean = null;
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            mQQMessageBean = bundle.getParcelable("QQMessageBean");
        }
        if (bundle != null && bundle.containsKey("TimingPlayBean")) {
            timingPlayBean = bundle.getParcelable("TimingPlayBean");
        }
        // This runs before the onResume that follows a new intent, which then clears the bean, so
        // no push info is fetched for this delivery.
        popNotificationEvent();
        if (timingPlayBean != null) {
            openTimingPlayActivity();
        }
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            mQQMessageBean = bundle.getParcelable("QQMessageBean");
        }
        if (bundle != null && bundle.containsKey("TimingPlayBean")) {
            timingPlayBean = bundle.getParcelable("TimingPlayBean");
        }
    }

    private void initViews() {
        // The presenter is created first because onResume, which follows onCreate, calls it.
        presenter = new HomePopActivePresenter(this);

        updateUserInformation();
        saveUserActionInfo("openApp", "", "", "");

        fragments.add(new HomeLearnFragment());
        fragments.add(new StudentClassFragment());
        fragments.add(new StudentMineFragment());

        // The adapter is handed the ViewPager itself and reports page selections back through the
        // listener below, which keeps currentPage and the icons in step with swipes.
        viewPageAdapter = new HomeFragmentViewPagerAdapter(getSupportFragmentManager(), homeViewPager, fragments);
        viewPageAdapter.setOnExtraPageChangeListener(new HomeFragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
                currentPage = i;
                controlBottomImage(i);
            }
        });

        // The class and mine icons are dimmed to match the starting page 0.
        homeBottomClass.setAlpha(0.5f);
        homeBottomMine.setAlpha(0.5f);

        checkAppUpdate(0);

        qqPushManager = new QQPushManager(this);
        qqPushManager.initPushManager();

        // A newly registered student is sent to class setup instead, so a push carried by that
        // launch is not opened; otherwise the push is handled now.
        if (StudentRegisterPreferences.getNewStudentRegister(this, getUserModule().getUserName())) {
            openChooseSchoolActivity();
        } else {
            popNotificationEvent();
        }

        // The timed-play player opens in either case, on top of whatever the branch above started.
        if (timingPlayBean != null) {
            openTimingPlayActivity();
        }
    }

    public void openChooseSchoolActivity() {
        int schoolId = getUserModule().getSchoolId();
        String schoolIdStr = "" + schoolId;
        // The new-student flag is cleared before the school check, so this runs once per user name
        // even when no screen opens.
        StudentRegisterPreferences.catchNewStudentRegister(this, getUserModule().getUserName(), false);
        // Class management opens, with fragment state 2, only when the school id is -9; any other
        // id just clears the flag.
        if (TextUtils.isEmpty(schoolIdStr) || schoolIdStr.equals("-9")) {
            Bundle bundle = new Bundle();
            bundle.putInt("FragmentState", 2);
            openActivity(TeacherClassManagementControlActivity.class, bundle);
        }
    }

    private void changeHomePage(int page) {
        currentPage = page;
        homeViewPager.setCurrentItem(page);
        controlBottomImage(page);
    }

    /**
     * Shows the selected tab's large image at full alpha and the other two at half alpha; a page
     * outside 0..2 leaves all icons as they were.
     */
    private void controlBottomImage(int page) {
        if (page == 0) {
            homeBottomLearn.setImageResource(R.drawable.home_bottom_study_l);
            homeBottomClass.setImageResource(R.drawable.home_bottom_class_s);
            homeBottomMine.setImageResource(R.drawable.home_bottom_mine_s);

            homeBottomLearn.setAlpha(1.0f);
            homeBottomClass.setAlpha(0.5f);
            homeBottomMine.setAlpha(0.5f);
        } else if (page == 1) {
            homeBottomLearn.setImageResource(R.drawable.home_bottom_study_s);
            homeBottomClass.setImageResource(R.drawable.home_bottom_class_l);
            homeBottomMine.setImageResource(R.drawable.home_bottom_mine_s);

            homeBottomLearn.setAlpha(0.5f);
            homeBottomClass.setAlpha(1.0f);
            homeBottomMine.setAlpha(0.5f);
        } else if (page == 2) {
            homeBottomLearn.setImageResource(R.drawable.home_bottom_study_s);
            homeBottomClass.setImageResource(R.drawable.home_bottom_class_s);
            homeBottomMine.setImageResource(R.drawable.home_bottom_mine_l);

            homeBottomLearn.setAlpha(0.5f);
            homeBottomClass.setAlpha(0.5f);
            homeBottomMine.setAlpha(1.0f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A held bean means a notification was just handled in onCreate or onNewIntent, so it is
        // dropped and this resume fetches nothing; later resumes fetch again.
        if (mQQMessageBean != null) {
            mQQMessageBean = null;
        } else {
            if (presenter != null) {
                presenter.getLatestPushInfo();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the prompt and records 10000; a press at 11500 ms
            // is only 1500 ms later, so the app exits, while a press at 12500 ms would show the
            // prompt again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                WisDomApplication.getInstance().exitApp(this);
            }
            // Back is always consumed here, so it never finishes just this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void bindClick() {
        homeBottomLearn.setOnClickListener(this);
        homeBottomMine.setOnClickListener(this);
        homeBottomClass.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.home_bottom_learn:
                // Tapping the tab already shown does nothing.
                if (currentPage == 0) {
                    return;
                }
                changeHomePage(0);
                break;
            case R.id.home_bottom_class:
                if (currentPage == 1) {
                    return;
                }
                changeHomePage(1);
                break;
            case R.id.home_bottom_mine:
                if (currentPage == 2) {
                    return;
                }
                changeHomePage(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * 点击通知后弹出对应内容
     */
    public void popNotificationEvent() {
        if (mQQMessageBean == null) {
            return;
        }
        // Only link and package pushes open anything; other types are left for onResume to clear.
        if (!mQQMessageBean.getPushType().equals("link") && !mQQMessageBean.getPushType().equals("package")) {
            return;
        }
        // The bean is flagged as popped before it is handed to the notification history store.
        mQQMessageBean.setHasPop(true);
        NotificationHistoryPreferences.catchPushMessage(this, mQQMessageBean);
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setProductType(mQQMessageBean.getPushType());
        // The link is copied only when non-empty; title and object id are copied as they are.
        if (mQQMessageBean.getLinkUrl() != null && !TextUtils.isEmpty(mQQMessageBean.getLinkUrl())) {
            resourceBean.setLinkUrl(mQQMessageBean.getLinkUrl());
        }
        resourceBean.setProductName(mQQMessageBean.getTitle());
        resourceBean.setProductId(mQQMessageBean.getObjectId());
        ProductOperationUtils.openProductResource(StudentHomeActivity.this, resourceBean, false, false);
    }

    private void openTimingPlayActivity() {
        Bundle bundle = new Bundle();
        // The player receives both the sound book resource and the whole timed-play bean.
        bundle.putParcelable("ResourceBean", timingPlayBean.getSoundBook());
        bundle.putParcelable("TimingPlayBean", timingPlayBean);
        Intent intent = new Intent(this, TeacherCourseSoundBookActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
