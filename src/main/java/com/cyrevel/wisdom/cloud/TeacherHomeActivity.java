/*
 * Hosts the teacher's main screen: a three-page ViewPager (home, class, mine) with a bottom bar of
 * three buttons whose alpha marks the selected page. The shared currentPage field is kept in step
 * from both sides, updated by swipes through the adapter's extra page listener and by taps through
 * changeHomePage. A push message bean can arrive with the launch intent or through onNewIntent;
 * popNotificationEvent then opens either a product resource or a homework task detail screen.
 * onResume uses the same bean to decide whether to ask the presenter for the latest push info, and
 * a double back press within two seconds exits the app.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qq.xg.push.QQMessageBean;
import com.qq.xg.push.QQPushManager;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.wisdom.adapter.HomeFragmentViewPagerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.preferences.NotificationHistoryPreferences;
import com.cyrevel.wisdom.presenter.HomePopActivePresenter;
import com.cyrevel.wisdom.teacher.fragment.MineFragment;
import com.cyrevel.wisdom.teacher.fragment.TeacherClassFragment;
import com.cyrevel.wisdom.teacher.fragment.TeacherHomeFragment;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCheckTaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.teacher_home_viewPager)
    ViewPager homeViewPager;

    @BindView(R.id.home_button_view)
    RelativeLayout homeButtonView;

    @BindView(R.id.class_button_view)
    RelativeLayout classButtonView;

    @BindView(R.id.mine_button_view)
    RelativeLayout mineButtonView;

    /**
     * Wraps the fragments list and is given the ViewPager itself; page changes come back through
     * its extra page listener.
     */
    private HomeFragmentViewPagerAdapter viewPageAdapter;

    /**
     * Time of the last back press that only showed the exit toast; 0 means the first press always
     * just warns.
     */
    private long mExitTime = 0;
    /**
     * Page order matters: index 0 home, 1 class, 2 mine, matching the positions in
     * controlBottomImage and onViewClick.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Selected page index, used to skip taps on the button of the page already shown.
     */
    private int currentPage = 0;

    /**
     * Push payload from the intent; read by popNotificationEvent, then cleared in onResume so a
     * launch that carried a push does not also fetch the latest push info.
     */
    private QQMessageBean mQQMessageBean;

    private QQPushManager qqPushManager;

    private HomePopActivePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);
        // Flags the home screen as present on the application object before any other setup.
        WisDomApplication.getInstance().setHomeActivityExist(true);
        ButterKnife.bind(this);
        // Must run before initViews, whose final popNotificationEvent call reads the bean set
        // here.
        getBundleExtras();
        initViews();
        bindClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // Only replaces the bean when the new intent carries one; otherwise the earlier bean, if
        // not yet cleared, is popped again.
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            mQQMessageBean = bundle.getParcelable("QQMessageBean");
        }
        popNotificationEvent();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("QQMessageBean")) {
            mQQMessageBean = bundle.getParcelable("QQMessageBean");
        }
    }

    private void initViews() {
        presenter = new HomePopActivePresenter(this);
        fragments.add(new TeacherHomeFragment());
        fragments.add(new TeacherClassFragment());
        fragments.add(new MineFragment());

        // With only three pages, a limit of 3 keeps every page loaded, so switching tabs does not
        // rebuild them.
        homeViewPager.setOffscreenPageLimit(3);
        viewPageAdapter = new HomeFragmentViewPagerAdapter(getSupportFragmentManager(), homeViewPager, fragments);
        viewPageAdapter.setOnExtraPageChangeListener(new HomeFragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
                // Swipes update currentPage here so the tap guard in onViewClick stays correct.
                currentPage = i;
                controlBottomImage(i);
            }
        });

        // Page 0 is shown first, so only the other two buttons start dimmed.
        classButtonView.setAlpha(0.5f);
        mineButtonView.setAlpha(0.5f);

        checkAppUpdate(0);
        qqPushManager = new QQPushManager(this);
        qqPushManager.initPushManager();
        popNotificationEvent();
    }

    private void changeHomePage(int position) {
        currentPage = position;
        homeViewPager.setCurrentItem(position);
        controlBottomImage(position);
    }

    /**
     * Full alpha for the selected button and half for the rest; positions outside 0 to 2 change
     * nothing.
     */
    private void controlBottomImage(int position) {
        if (position == 0) {
            homeButtonView.setAlpha(1.0f);
            classButtonView.setAlpha(0.5f);
            mineButtonView.setAlpha(0.5f);
        } else if (position == 1) {
            homeButtonView.setAlpha(0.5f);
            classButtonView.setAlpha(1.0f);
            mineButtonView.setAlpha(0.5f);
        } else if (position == 2) {
            homeButtonView.setAlpha(0.5f);
            classButtonView.setAlpha(0.5f);
            mineButtonView.setAlpha(1.0f);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 10000 ms and 11500 ms: the gap of 1500 is not over 2000, so
            // the app exits; a gap of 2500 only shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                WisDomApplication.getInstance().exitApp(this);
            }
            // The back key is consumed in both branches, so the activity is never finished by the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void bindClick() {
        homeButtonView.setOnClickListener(this);
        classButtonView.setOnClickListener(this);
        mineButtonView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks go to the base class helper; the tab switching itself is in onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.home_button_view:
                // Returning early avoids resetting the pager and alphas when the tab is already
                // selected.
                if (currentPage == 0) {
                    return;
                }
                changeHomePage(0);
                break;
            case R.id.class_button_view:
                if (currentPage == 1) {
                    return;
                }
                changeHomePage(1);
                break;
            case R.id.mine_button_view:
                if (currentPage == 2) {
                    return;
                }
                changeHomePage(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置启动时是否会弹出消息
        if (mQQMessageBean != null) {
            mQQMessageBean = null;
        } else {
            if(presenter!=null){
                presenter.getLatestPushInfo();
            }
        }
    }

    public void popNotificationEvent() {
        if (mQQMessageBean != null) {
            // For link and package pushes the message is marked as popped and saved to
            // notification history before the resource opens.
            if (mQQMessageBean.getPushType().equals("link") || mQQMessageBean.getPushType().equals("package")) {
                mQQMessageBean.setHasPop(true);
                NotificationHistoryPreferences.catchPushMessage(this, mQQMessageBean);
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setProductType(mQQMessageBean.getPushType());
                // The link is copied only when non-empty, so the resource keeps its default link
                // otherwise.
                if(mQQMessageBean.getLinkUrl()!=null && !TextUtils.isEmpty(mQQMessageBean.getLinkUrl())){
                    resourceBean.setLinkUrl(mQQMessageBean.getLinkUrl());
                }
                resourceBean.setProductName(mQQMessageBean.getTitle());
                resourceBean.setProductId(mQQMessageBean.getObjectId());
                ProductOperationUtils.openProductResource(this, resourceBean, false, false);

            } else if (mQQMessageBean.getPushType().equals("homework")) {
                // An object id of -1 means no task to open, so homework pushes without an id are
                // ignored.
                if (mQQMessageBean.getObjectId() != -1) {
                    HomeworkTaskInfoBean taskInfoBean = new HomeworkTaskInfoBean();
                    taskInfoBean.setId(mQQMessageBean.getObjectId());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
                    openActivity(TeacherCheckTaskDetailActivity.class, bundle);
                }
            }
        }
    }

}
