/*
 * Runs the app's main screen: a four-tab pager with a custom bottom bar, plus a centre button that
 * shows a panel for posting homework (teacher only). On create, it reads launch extras, builds the
 * fragments and bottom-bar arrays in matching index order, and applies icon URLs from the cached
 * catalog. It then selects tab 0, starts push setup, and either opens a pushed resource (teacher)
 * or runs the student onboarding dialogs. Tab switches from taps and from pager swipes both go
 * through controlBottomImage, and the field currentPage keeps the two in step. Later intents,
 * activity results and logout are routed back into the same dialog and navigation helpers.
 */
package com.cyrevel.wisdom.cloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.qq.xg.push.QQMessageBean;
import com.qq.xg.push.QQPushManager;
import com.tencent.android.tpush.XGPushManager;
import com.cyrevel.ui.NoScrollViewPager;
import com.cyrevel.ui.StudentHomeConfirmDialog;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DeviceUuidFactory;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.HomeFragmentViewPagerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeIconCatalogBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.circle.CircleHomeFragment;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.entry.DeleteUserDeviceInfoEntry;
import com.cyrevel.wisdom.fragment.HomeFragment;
import com.cyrevel.wisdom.preferences.NotificationHistoryPreferences;
import com.cyrevel.wisdom.preferences.StudentBindMobilePreferences;
import com.cyrevel.wisdom.preferences.StudentRegisterPreferences;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.presenter.HomePopActivePresenter;
import com.cyrevel.wisdom.structure.home.tool.HomeIconTool;
import com.cyrevel.wisdom.structure.user.MobileShowActivity;
import com.cyrevel.wisdom.structure.utils.LanguageUtil;
import com.cyrevel.wisdom.student.fragment.StudentClassDynamicFragment;
import com.cyrevel.wisdom.teacher.activity.TeacherClassManagementControlActivity;
import com.cyrevel.wisdom.teacher.fragment.MineFragment;
import com.cyrevel.wisdom.teacher.fragment.TeacherClassFragment;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherHomeWorkMainActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherPostHomeWorkActivity;
import com.cyrevel.wisdom.teacher.homework.fragment.StudentHomeworkMainFragment;
import com.cyrevel.wisdom.teacher.homework.fragment.TeacherHomeworkMainFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener, StudentHomeConfirmDialog.StudentHomeConfirmListener {
    /**
     * Static handle to the live home screen, set in onCreate and cleared in onDestroy only if it
     * still points to this instance.
     */
    public static Activity instanceActivity;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means the next
     * press always shows it.
     */
    private long exitTime = 0;
    /**
     * Index in this list equals the bottom-tab index: 0 home, 1 homework (teacher or student
     * variant), 2 circle, 3 mine.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    @BindView(R.id.home_viewPager)
    NoScrollViewPager homeViewPager;
    @BindView(R.id.home_bottom_view1)
    LinearLayout homeBottomView1;
    @BindView(R.id.home_bottom_image1)
    ImageView homeBottomImage1;
    @BindView(R.id.home_bottom_text1)
    TextView homeBottomText1;
    @BindView(R.id.home_bottom_view2)
    LinearLayout homeBottomView2;
    @BindView(R.id.home_bottom_image2)
    ImageView homeBottomImage2;
    @BindView(R.id.home_bottom_text2)
    TextView homeBottomText2;
    @BindView(R.id.home_bottom_view3)
    LinearLayout homeBottomView3;
    @BindView(R.id.home_bottom_image3)
    ImageView homeBottomImage3;
    @BindView(R.id.home_bottom_text3)
    TextView homeBottomText3;
    @BindView(R.id.home_bottom_view4)
    LinearLayout homeBottomView4;
    @BindView(R.id.home_bottom_image4)
    ImageView homeBottomImage4;
    @BindView(R.id.home_bottom_text4)
    TextView homeBottomText4;
    @BindView(R.id.home_bottom_function_image)
    ImageView centerSendIcon;
    @BindView(R.id.home_bottom_function_text)
    TextView centerTextView;
    @BindView(R.id.home_bottom_function)
    AutoRelativeLayout homeBottomFunction;
    @BindView(R.id.teacher_post_view)
    ScrollView postView;
    @BindView(R.id.oral_view)
    AutoRelativeLayout oralView;
    @BindView(R.id.eval_view)
    AutoRelativeLayout evalView;
    @BindView(R.id.written_view)
    AutoRelativeLayout writtenView;
    @BindView(R.id.objective_view)
    AutoRelativeLayout objectiveView;
    @BindView(R.id.little_exam_view)
    AutoRelativeLayout littleExamView;

    @BindView(R.id.empty_button)
    View emptyButton;
    @BindView(R.id.circle_view)
    View circleView;

    @BindView(R.id.img_home_icon_bg)
    ImageView mIVHomeIconBg;

    private QQPushManager qqPushManager;
    private DeleteUserDeviceInfoEntry deleteUserDeviceInfoEntry;

    /**
     * Index of the highlighted tab; -1 means none has been chosen yet, so no icon needs shrinking.
     */
    private int currentPage = -1;

    private HomePopActivePresenter presenter;

    /**
     * Local drawables for the four tabs, used whenever the matching catalog URL is empty.
     */
    private int[] imageSelectResources, imageUnselectResources;
    /**
     * URL arrays from the icon catalog; the selected array must have at least five entries because
     * index 4 is read for the centre button, and both need at least four for the tabs.
     */
    private String[] imageSelectUrls, imageUnselectUrls;

    /**
     * When false, startScaleAnim returns at once, so tabs switch without the zoom effect.
     */
    private boolean canHomeIconAnim;
    /**
     * Icon height in pixels, measured lazily on the first animation and reused so every tab moves
     * the same distance.
     */
    private int mHeightBottomIcon;


    private ImageView[] bottomImages;
    private TextView[] bottomTexts;

    private QQMessageBean mQQMessageBean;      //推送消息


    private TeacherClassFragment teacherClassFragment;
    private StudentClassDynamicFragment studentClassDynamicFragment;

    private HomeFragmentViewPagerAdapter viewPageAdapter;

    /**
     * Homework kind chosen in the post panel; it is set just before
     * openTeacherPostHomeworkActivity reads it.
     */
    private String homeworkType = "";

    /**
     * Sound-book playback request from the launching intent; when non-null after onNewIntent, it
     * opens the sound-book screen.
     */
    private TimingPlayBean timingPlayBean;

    /**
     * Request code for the school/region screen; onActivityResult handles it whatever the result
     * code is.
     */
    private static final int REQUEST_BIND_REGION = 1001;
    /**
     * True when launched from login; it switches students to the identity-based dialog and skips
     * the latest-push request in onResume.
     */
    private boolean fromLogin = false;
    private AnimatorSet scaleSet;

    /**
     * The order matters: ButterKnife.bind must run before initViews and bindClick, because both
     * use the bound views. The language is applied from whether the stored "language" preference
     * equals 2 (default 1).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.setLanguage(this, UserSharedPreferences.getShare().getInt("language", 1) == 2);
        instanceActivity = this;
        setContentView(R.layout.activity_home_layout);
        WisDomApplication.getInstance().setHomeActivityExist(true);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    /**
     * Handles an intent delivered to the existing instance. A push bean is replaced only when one
     * is present, but the timing bean is cleared when absent, so an old playback request is never
     * replayed. The notification is popped here before onResume clears the bean.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            mQQMessageBean = bundle.getParcelable("QQMessageBean");
        }
        if (bundle != null && bundle.containsKey("TimingPlayBean")) {
            timingPlayBean = bundle.getParcelable("TimingPlayBean");
        } else {
            timingPlayBean = null;
        }
        Log.v("test","onNewIntent:弹popNotificationEvent");
        popNotificationEvent();
        if(timingPlayBean!=null){
            openTimingPlayActivity();
        }
    }

    /**
     * Unlike onNewIntent, missing keys leave the fields at their defaults. This is read once,
     * during onCreate.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            mQQMessageBean = bundle.getParcelable("QQMessageBean");
        }
        if (bundle != null && bundle.containsKey("TimingPlayBean")) {
            timingPlayBean = bundle.getParcelable("TimingPlayBean");
        }
        if (bundle != null && bundle.containsKey("FromLoginActivity")) {
            fromLogin = bundle.getBoolean("FromLoginActivity");
        }
    }

    /**
     * The user type decides which class fragment is created (teacher or student); only that one is
     * non-null for onActivityReenter.
     */
    private void initViews() {
        if (TextUtils.equals(getUserModule().getUserType(), "teacher")) {
            emptyButton.setVisibility(View.VISIBLE);
            homeBottomFunction.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.VISIBLE);
            teacherClassFragment = TeacherClassFragment.newInstance();
        } else {
            emptyButton.setVisibility(View.GONE);
            centerTextView.setVisibility(View.GONE);
            homeBottomFunction.setVisibility(View.GONE);
            circleView.setVisibility(View.GONE);
            studentClassDynamicFragment = StudentClassDynamicFragment.newInstance();
        }
        presenter = new HomePopActivePresenter(this);

        // Fragment order must match bottomImages and bottomTexts, since tab index and pager
        // position are used interchangeably.
        fragments.add(new HomeFragment());
        if (getUserModule().getUserType().equals("teacher"))
        { fragments.add(new TeacherHomeworkMainFragment()); } else
        { fragments.add(new StudentHomeworkMainFragment()); }

        fragments.add(new CircleHomeFragment());

        fragments.add(new MineFragment());

        // These arrays have to exist before initIcon, because resetBottomImage iterates over them.
        bottomImages = new ImageView[]{homeBottomImage1, homeBottomImage2, homeBottomImage3, homeBottomImage4};
        bottomTexts = new TextView[]{homeBottomText1, homeBottomText2, homeBottomText3, homeBottomText4};

        initIcon();


        // With currentPage still -1, no shrink animation runs; this highlights tab 0 and sets
        // currentPage to 0.
        changeHomePage(0);
        // ensure all fragments never destory , when vp setCurrentItem or scrolled, only transform its visibility.
        homeViewPager.setOffscreenPageLimit(4);
        viewPageAdapter = new HomeFragmentViewPagerAdapter(getSupportFragmentManager(), homeViewPager, fragments);
        // Swipes reach here rather than through changeHomePage, so currentPage is updated directly
        // to keep tap handling in step with the pager.
        viewPageAdapter.setOnExtraPageChangeListener(new HomeFragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int position) {
                currentPage = position;
                controlBottomImage(position);
            }
        });


        // Re-applies tab 0's selected colour and local drawable after the adapter is attached.
        bottomTexts[0].setTextColor(Color.parseColor("#43acf0"));
        bottomImages[0].setImageResource(imageSelectResources[0]);
        checkAppUpdate(0);
        qqPushManager = new QQPushManager(this);
        qqPushManager.initPushManager();
        updateUserInformation();
        // Teachers get any pending push popped right away. Students launched from login with
        // identity "2B" get the type 0 dialog (continue or log out); every other student goes
        // through the first-register checks.
        if (getUserModule().getUserType().equals("teacher")) {
            Log.v("test","initViews:弹popNotificationEvent");
            popNotificationEvent();
        }else{
            if(fromLogin){
                if(getUserModule().getUserIdentify().equals("2B")){
                    showStudentHomeDialog(0);
                }else{
                    showFirstRegisterDialog();
                }
            }else{
                showFirstRegisterDialog();
            }
        }

    }

    /**
     * The catalog URLs are loaded before the local drawable arrays, and resetBottomImage then
     * paints every tab unselected, preferring URLs.
     */
    private void initIcon() {
        List<HomeIconCatalogBean> list = HomeIconTool.getCacheIcon();
        initIconUrl(list);
        imageSelectResources = new int[]{R.drawable.home_course_selected, R.drawable.home_practice_selected, R.drawable.home_class_selected, R.drawable.home_mine_selected};
        imageUnselectResources = new int[]{R.drawable.home_course_unselect, R.drawable.home_practice_unselect, R.drawable.home_class_unselect, R.drawable.home_mine_unselect};
        resetBottomImage();
    }

    /**
     * Layout of datas assumed here: [0] selected URLs, [1] unselected URLs, [2] background image
     * pair, where [2][1] is used when ScreenUtils.is43() and [2][0] otherwise. An empty [2][0]
     * hides the background view.
     */
    private void initIconUrl(List<HomeIconCatalogBean> list) {
        String[][] datas = HomeIconTool.getHomeBottomIcon(list);
        imageSelectUrls = datas[0];
        imageUnselectUrls = datas[1];
        canHomeIconAnim = HomeIconTool.canIconAnim(list);
        // The centre button keeps its local drawable as placeholder and error image, so a failed
        // download still shows an icon.
        if (!TextUtils.isEmpty(imageSelectUrls[4])) {
            Glide.with(this).load(imageSelectUrls[4]).apply(new RequestOptions().
                    placeholder(R.drawable.home_bottom_function)
                    .error(R.drawable.home_bottom_function)).into(centerSendIcon);
        }
        if (!TextUtils.isEmpty(datas[2][0])) {
            try {
                Glide.with(this).load(ScreenUtils.is43() ? datas[2][1] : datas[2][0]).into(mIVHomeIconBg);
                mIVHomeIconBg.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            mIVHomeIconBg.setVisibility(View.GONE);
        }
    }

    /**
     * Callback from StudentHomeConfirmDialog. Type 0: the left button runs the first-register
     * checks and the right button logs out. Type 1 (bind mobile): the left button opens the mobile
     * screen, and whichever button was pressed, the region dialog follows if the new-register flag
     * is still set. Type 2 (region): only the left button acts.
     */
    @Override
    public void onClick(boolean isLeftClick, int type) {
        if (type == 0) {
            if (isLeftClick) {
                showFirstRegisterDialog();
            } else {
                deleteUserDeviceInfo();
            }
        } else if (type == 1) {
            if (isLeftClick) {
                openActivity(MobileShowActivity.class);
            }
            if (StudentRegisterPreferences.getNewStudentRegister(this, getUserModule().getUserCode())) {
                showStudentHomeDialog(2);
            }
        }else if(type == 2){
            if(isLeftClick){
                openChooseSchoolActivity();
            }
        }
    }


    //type:1绑定手机,2绑定地区
    public void showStudentHomeDialog(int type) {
        // The flag matching the dialog type is cleared for this user before showing, so each
        // prompt appears once. For example, type 1 clears the bind-mobile flag; type 0 clears
        // nothing.
        if(type == 1){
            StudentBindMobilePreferences.catchStudentId(this,getUserModule().getUserCode(),false);
        }else if(type == 2){
            StudentRegisterPreferences.catchNewStudentRegister(this, getUserModule().getUserCode(), false);
        }

        StudentHomeConfirmDialog dialog = new StudentHomeConfirmDialog(this, type);
        // Not cancelable, so the user must press a button and the flow continues through
        // onClick(boolean, int).
        dialog.setCancelable(false);
        dialog.setListener(this);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Worked case: a new "2C" user with a region set and mobileStatus 0 gets dialog 1 here, which
     * clears the bind flag; the onClick type 1 branch then sees the new-register flag still set
     * and shows dialog 2, which clears it. Any region id of 0 for a "2C" user goes straight to
     * dialog 2.
     */
    public void showFirstRegisterDialog() {

        if (getUserModule().getRegionId() == 0 && TextUtils.equals(getUserModule().getUserIdentify(), "2C")) { //如果区域为空，提示绑定区域
            showStudentHomeDialog(2);
        } else {
        if (StudentRegisterPreferences.getNewStudentRegister(this, getUserModule().getUserCode())) {  //第一次注册成提示
            if (getUserModule().getMobileStatus() != 1) {
                showStudentHomeDialog(1);
            }else{
                showStudentHomeDialog(2);
            }
        } else if (getUserModule().getMobileStatus() != 1 //记录有没有绑定手机
                && StudentBindMobilePreferences.getBindByStudentId(this,getUserModule().getUserCode())) {
                showStudentHomeDialog(1);
            }
        }
    }


    /**
     * The school id is turned into a string, and the screen opens only for "-9" or an empty
     * result; its return is handled under REQUEST_BIND_REGION.
     */
    public void openChooseSchoolActivity() {
        String schoolId = getUserModule().getSchoolId() + "";
        if (TextUtils.isEmpty(schoolId) || schoolId.equals("-9")) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("FragmentState", 2);
            openActivityForResult(TeacherClassManagementControlActivity.class, mBundle, REQUEST_BIND_REGION);
        }
    }

    /**
     * If the post panel is open, it is hidden and the page is set again even when it is the
     * current one; the old icon is not shrunk because opening the panel already shrank it. If the
     * panel is closed and the page is unchanged, nothing happens. Otherwise the old icon is shrunk
     * before the new one grows.
     */
    private void changeHomePage(int page) {
        if (postView.getVisibility() != View.GONE) {
            postView.setVisibility(View.GONE);
        } else if (currentPage == page) {
            return;
        } else {
            if (currentPage != -1) {
                startScaleAnim(bottomImages[currentPage], false);
            }
        }
        homeViewPager.setCurrentItem(page);
        controlBottomImage(page);
        currentPage = page;
    }


    /**
     * Resets all tabs first, so exactly one tab ends highlighted; a remote selected icon is
     * preferred over the local drawable.
     */
    private void controlBottomImage(int index) {
        resetBottomImage();
        bottomTexts[index].setTextColor(Color.parseColor("#43acf0"));
        if (!TextUtils.isEmpty(imageSelectUrls[index])) {
            Glide.with(this).load(imageSelectUrls[index]).into(bottomImages[index]);
        } else {
            bottomImages[index].setImageResource(imageSelectResources[index]);
        }
        startScaleAnim(bottomImages[index], true);
    }

    /**
     * Loops over the four tabs and also greys the centre label, so it also clears the panel's
     * highlight.
     */
    private void resetBottomImage() {
        for (int i = 0; i < bottomImages.length; i++) {
            bottomTexts[i].setTextColor(Color.parseColor("#a5a5a5"));
            if (!TextUtils.isEmpty(imageUnselectUrls[i])) {
                Glide.with(this).load(imageUnselectUrls[i]).into(bottomImages[i]);
            } else {
                bottomImages[i].setImageResource(imageUnselectResources[i]);
            }
        }
        centerTextView.setTextColor(Color.parseColor("#a5a5a5"));
    }


    /**
     * Two back presses within 2000 ms exit. For example, a press at t shows the toast; a second at
     * t+1500 exits, but at t+2500 it shows the toast again and restarts the window. Returning true
     * stops the default back handling from finishing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                WisDomApplication.getInstance().exitApp(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Setting a listener on postView makes the panel background consume taps, and onClick ignores
     * them, so taps on it do nothing here.
     */
    public void bindClick() {
        homeBottomView1.setOnClickListener(this);
        homeBottomView2.setOnClickListener(this);
        homeBottomView3.setOnClickListener(this);
        homeBottomView4.setOnClickListener(this);
        homeBottomFunction.setOnClickListener(this);
        postView.setOnClickListener(this);

        oralView.setOnClickListener(this);
        evalView.setOnClickListener(this);
        writtenView.setOnClickListener(this);
        objectiveView.setOnClickListener(this);
        littleExamView.setOnClickListener(this);
    }

    /**
     * Every click except on the panel background is passed to onClickViewAnimal; the per-view
     * actions live in onViewClick.
     */
    @Override
    @OnClick({R.id.home_bottom_view1, R.id.home_bottom_view2, R.id.home_bottom_view3, R.id.home_bottom_view4})
    public void onClick(View view) {
        if (view.getId() != R.id.teacher_post_view) {
            onClickViewAnimal(view);
        }
    }


    /**
     * For the four tabs, tapping the current tab only matters while the post panel is open: it
     * closes the panel and re-highlights that tab. Any other tab goes through changeHomePage.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.home_bottom_text1:
            case R.id.home_bottom_view1:
                if (currentPage == 0) {
                    if (postView.getVisibility() != View.GONE) {
                        postView.setVisibility(View.GONE);
                        controlBottomImage(0);
                    }
                    return;
                }
                changeHomePage(0);
                break;
            case R.id.home_bottom_text2:
            case R.id.home_bottom_view2:
                if (currentPage == 1) {
                    if (postView.getVisibility() != View.GONE) {
                        postView.setVisibility(View.GONE);
                        controlBottomImage(1);
                    }
                    return;
                }
                changeHomePage(1);
                break;
            case R.id.home_bottom_text3:
            case R.id.home_bottom_view3:
                if (currentPage == 2) {
                    if (postView.getVisibility() != View.GONE) {
                        postView.setVisibility(View.GONE);
                        controlBottomImage(2);
                    }
                    return;
                }
                changeHomePage(2);
                break;
            case R.id.home_bottom_text4:
            case R.id.home_bottom_view4:
                if (currentPage == 3) {
                    if (postView.getVisibility() != View.GONE) {
                        postView.setVisibility(View.GONE);
                        controlBottomImage(3);
                    }
                    return;
                }
                changeHomePage(3);
                break;
            case R.id.home_bottom_function:
                // Opening the panel greys every tab and shrinks the current icon, so the centre
                // label becomes the only highlight. A second tap while it is open does nothing; a
                // tab tap closes it.
                if (postView.getVisibility() != View.VISIBLE) {
                    postView.setVisibility(View.VISIBLE);
                    resetBottomImage();
                    if (currentPage != -1) {
                        startScaleAnim(bottomImages[currentPage],false);
                        bottomTexts[currentPage].setTextColor(Color.parseColor("#a5a5a5"));
                    }
                    centerTextView.setTextColor(Color.parseColor("#43acf0"));
                }
                break;
            case R.id.objective_view:
                homeworkType = "objective";
                openTeacherPostHomeworkActivity();
                break;
            case R.id.little_exam_view:
                homeworkType = "exam";
                openTeacherPostHomeworkActivity();
                break;
            case R.id.oral_view:
                homeworkType = "oral";
                openTeacherPostHomeworkActivity();
                break;
            case R.id.eval_view:
                homeworkType = "evaluation";
                openTeacherPostHomeworkActivity();
                break;
            case R.id.written_view:
                homeworkType = "written";
                openTeacherPostHomeworkActivity();
                break;

        }


    }

    /**
     * Uses the request code of the homework main screen, so a RESULT_OK return is recognised in
     * onActivityResult.
     */
    public void openTeacherPostHomeworkActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("HomeworkType", homeworkType);
        openActivityForResult(TeacherPostHomeWorkActivity.class, bundle, TeacherHomeWorkMainActivity.PostHomeWorkRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on any result code: the onboarding checks run again, since the region may now be
        // set, and the home fragment is told to refresh its region.
        if (requestCode == REQUEST_BIND_REGION) {//没有绑定地区
            showFirstRegisterDialog();
            if (fragments != null) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).changeRegion();
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // After a successful post, it simulates a tap on tab 2, so the homework page is shown
            // through the normal click path, including closing the panel.
            if (requestCode == TeacherHomeWorkMainActivity.PostHomeWorkRequest) {
                homeBottomView2.performClick();
            }
        }
    }


    /**
     * The pending logout request is cancelled, so its callback cannot run after the screen is
     * gone. The static handle is cleared only when it still refers to this instance, so a newer
     * home screen keeps its registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (deleteUserDeviceInfoEntry != null) {
            deleteUserDeviceInfoEntry.cancelEntry();
            deleteUserDeviceInfoEntry = null;
        }
        if (instanceActivity == this) {
            instanceActivity = null;
            WisDomApplication.getInstance().setHomeActivityExist(false);
        }
    }


    /**
     * A push bean from the intent has already been popped (in onNewIntent, or in initViews for
     * teachers), so it is dropped here and the latest-push request is skipped for this resume.
     * With no bean and no login launch, the presenter fetches the latest push instead. The
     * device-info check runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mQQMessageBean != null) {
            mQQMessageBean = null;
        } else {
            if (!fromLogin) {
                if (presenter != null) {
                    presenter.getLatestPushInfo();
                }
            }
        }

        WisDomApplication.getInstance().checkUserDeviceInfomation();
    }


    /**
     * Only "link" and "package" pushes open something: the message is marked popped, stored in
     * history, and turned into a ResourceBean. Its link URL is copied only when non-empty.
     */
    public void popNotificationEvent() {
        if (mQQMessageBean != null) {
            if (mQQMessageBean.getPushType().equals("link") || mQQMessageBean.getPushType().equals("package")) {
                mQQMessageBean.setHasPop(true);
                NotificationHistoryPreferences.catchPushMessage(this, mQQMessageBean);
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setProductType(mQQMessageBean.getPushType());
                if (mQQMessageBean.getLinkUrl() != null && !TextUtils.isEmpty(mQQMessageBean.getLinkUrl())) {
                    resourceBean.setLinkUrl(mQQMessageBean.getLinkUrl());
                }
                resourceBean.setProductName(mQQMessageBean.getTitle());
                resourceBean.setProductId(mQQMessageBean.getObjectId());
                ProductOperationUtils.openProductResource(this, resourceBean, false, false);
            } else if (mQQMessageBean.getPushType().equals("homework")) {

            }
        }
    }


    /**
     * The sound book goes in as "ResourceBean" and the full timing bean goes along with it, so the
     * target screen receives both.
     */
    private void openTimingPlayActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", timingPlayBean.getSoundBook());
        bundle.putParcelable("TimingPlayBean", timingPlayBean);
        Intent i = new Intent(this, TeacherCourseSoundBookActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }


    /**
     * Forwards the return transition to whichever class fragment initViews created; the other is
     * null.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (teacherClassFragment != null) {
            teacherClassFragment.onActivityReenter(resultCode, data);
        }
        if (studentClassDynamicFragment != null) {
            studentClassDynamicFragment.onActivityReenter(resultCode, data);
        }
    }

    /**
     * Zooming in scales from 1 to 1.4 and moves the icon up by 0.4 of its height; zooming out
     * reverses both. For example, a 60 px icon rises 24 px over 200 ms at a linear rate. If the
     * measured height is still 0, it is measured again on the next call.
     */
    public void startScaleAnim(ImageView imageView, boolean isZoomIn) {
        if (!canHomeIconAnim) {
            return;
        }
        scaleSet = new com.nineoldandroids.animation.AnimatorSet();
        if (mHeightBottomIcon == 0) {
            mHeightBottomIcon = imageView.getMeasuredHeight();
        }
        float translationStart = isZoomIn ? 0F : mHeightBottomIcon * -0.4F;
        float translationEnd = isZoomIn ? mHeightBottomIcon * -0.4F : 0F;
        float scaleStart = isZoomIn ? 1F : 1.4F;
        float scaleEnd = isZoomIn ? 1.4F : 1F;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", scaleStart, scaleEnd);
        scaleX.setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", scaleStart, scaleEnd);
        scaleY.setDuration(200);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", translationStart, translationEnd);
        translationY.setDuration(200);
        scaleSet.playTogether(scaleX, scaleY, translationY);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.start();
    }


    /**
     * The request object is created once and reused. Whatever code comes back, the finish callback
     * logs the user out, unregisters push, closes all activities and opens login; a code other
     * than "0" also shows the error message.
     */
    public void deleteUserDeviceInfo() {
        if (deleteUserDeviceInfoEntry == null) {
            deleteUserDeviceInfoEntry = new DeleteUserDeviceInfoEntry(this, new DeleteUserDeviceInfoEntry.DeleteUserDeviceInfoListener() {
                @Override
                public void onDeleteFinish(String code, String errorMessage) {
                    dismissProgressDialog();
                    if (!code.equals("0")) {
                        CommonUtils.showShortToast(HomeActivity.this, errorMessage);
                    }
                    UserAccountManage.exitUserAccount(HomeActivity.this);
                    XGPushManager.unregisterPush(HomeActivity.this);
                    WisDomApplication.getInstance().getActivityManager().finishAllActivity();
                    UserAccountManage.startLoginActivity(HomeActivity.this, TeacherHomeActivity.class.getSimpleName(), true);
                }
            });
        }
        showProgressDialog(this, "正在退出,请稍后...");
        // The request is keyed by this device's UUID.
        String deviceUuid = new DeviceUuidFactory(this).getDeviceUuid().toString();
        deleteUserDeviceInfoEntry.deleteUserDeviceInfo(deviceUuid);
    }


    /**
     * May return null after the home screen is destroyed.
     */
    public static Activity getInstance() {
        return instanceActivity;
    }

    /**
     * Re-applies a new icon catalog, then re-highlights the current tab, or tab 0 if none was
     * chosen, because resetBottomImage has just greyed them all.
     */
    public void setBottomIcon(List<HomeIconCatalogBean> list) {
        initIconUrl(list);
        resetBottomImage();
        if (currentPage == -1) {
            controlBottomImage(0);
        } else {
            controlBottomImage(currentPage);
        }
    }

}
