/*
 * Runs the settings screen. onCreate applies the saved language, inflates the layout and binds
 * views, then wires the controls. Taps go through the base class to onViewClick, which opens the
 * password fragment, clears the cache, shows the share popup, opens the store page, checks for
 * updates or logs out. Cache clearing runs on a worker thread and reports back through mHandler to
 * handleMessage on the main thread. Logout finishes in the DeleteUserDeviceInfoEntry listener. A
 * language switch stores the choice, restarts HomeActivity and closes this screen. onDestroy
 * cancels the logout request and releases the share presenter.
 */
package com.cyrevel.wisdom.cloud;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.DbUtils;
import com.tencent.android.tpush.XGPushManager;
import com.cyrevel.ui.ShareAppPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DeviceUuidFactory;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.entry.AboutUsEntry;
import com.cyrevel.wisdom.entry.DeleteUserDeviceInfoEntry;
import com.cyrevel.wisdom.fragment.AlterPasswordFragment;
import com.cyrevel.wisdom.preferences.EyeProtectionPreferences;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.presenter.ThirdPlatformSharePresenter;
import com.cyrevel.wisdom.structure.utils.LanguageUtil;
import com.cyrevel.wisdom.widget.LanguageSwitch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements Handler.Callback so that messages sent to mHandler arrive in handleMessage.
 * Implements LanguageSwitch.OnSwitchListener so that language changes arrive in onSwitch.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, LanguageSwitch.OnSwitchListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.modify_password_view)
    AutoRelativeLayout modifyPasswordView;
    @BindView(R.id.adjust_text_size_view)
    AutoRelativeLayout adjustTextSizeView;
    @BindView(R.id.share_app_view)
    AutoRelativeLayout shareAppView;
    @BindView(R.id.remark_app_view)
    AutoRelativeLayout remarkAppView;
    @BindView(R.id.clear_cache_view)
    AutoRelativeLayout clearCacheView;
    @BindView(R.id.feedback_view)
    AutoRelativeLayout feedbackView;
    @BindView(R.id.about_us_view)
    AutoRelativeLayout aboutUsView;
    @BindView(R.id.check_update_view)
    AutoRelativeLayout checkUpdateView;
    @BindView(R.id.log_out_button)
    TextView logOutButton;
    @BindView(R.id.clear_cache_text)
    TextView clearCacheText;
    @BindView(R.id.allow_switch)
    Switch allowSwitch;
    @BindView(R.id.switch_language)
    LanguageSwitch mWitchLanguage;

    private ShareAppPopuWindow sharePopu;
    private ThirdPlatformSharePresenter thirdSharePresenter;
    /**
     * Built with no Looper argument during field initialisation, so it is tied to the looper of
     * the thread that creates the activity. That lets the cache-clearing worker hand its result
     * back to that thread.
     */
    private Handler mHandler = new Handler(this);
    private DbUtils dbUtils;
    private AboutUsEntry aboutUsEntry;
    private AlterPasswordFragment alterPasswordFragment;
    private DeleteUserDeviceInfoEntry deleteUserDeviceInfoEntry;

    /**
     * Time in milliseconds of the last check-update tap that was accepted. It starts at 0, so the
     * first tap always passes the 3000 ms debounce.
     */
    private long clickTime = 0;

    /**
     * Mirrors the eye-protection switch. It is loaded in initViews and updated on every toggle.
     */
    private boolean eyeProtect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout uses the chosen locale. The argument
        // is true only when the stored value is 2, and an unset preference defaults to 1.
        LanguageUtil.setLanguage(this,UserSharedPreferences.getShare().getInt("language",1)==2);
        setContentView(R.layout.activity_teacher_setting_layout);
        // Must follow setContentView, because the generated binding looks the views up in the
        // inflated layout. initViews and bindClick depend on these fields being non-null.
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        getIntent().getExtras();
    }

    private void initViews() {
        mWitchLanguage.setOnSwitchListener(this);
        int language = UserSharedPreferences.getShare().getInt("language",1);
        // Selected when the stored value is 1, which is also the default when nothing is stored.
        mWitchLanguage.setSelect(language==1);

        // Kept per user, keyed by the current user ID, and read before the switch listener is
        // attached in bindClick.
        eyeProtect = EyeProtectionPreferences.getEyeProtection(this, getUserModule().getUserId());
        if (eyeProtect) {
            allowSwitch.setChecked(true);
        } else {
            allowSwitch.setChecked(false);
        }
        thirdSharePresenter = new ThirdPlatformSharePresenter(this);
        if (thirdSharePresenter != null) {
            // Title, description, link and icon are set once here and used by every
            // shareToThirdPlatform call from the popup.
            thirdSharePresenter.setShareParams("示例学堂-小学智慧云课堂", "示例学堂是高效学习、优质助教的掌中宝！课内外精品资源，学生个性化学习；作业一键布置，智能批改，动态学情，教师及时掌握。"
                    , "http://www.app.example/hyun/index.html", R.drawable.share_app_icon_image);
        }
        aboutUsEntry = new AboutUsEntry(this);
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        // Maps popup index to platform code: 0 gives 2 and 1 gives 3, both after a WeChat install
        // check; 2 gives 0 and 3 gives 1, both after a QQ install check. A missing app shows a
        // toast and returns without sharing, and any other index does nothing.
        sharePopu = new ShareAppPopuWindow(this, new ShareAppPopuWindow.ShareAppListener() {
            @Override
            public void onPlatformClick(int which) {
                switch (which) {
                    case 0:
                        if (!thirdSharePresenter.isWeChatAppInstalled(SettingActivity.this)) {
                            CommonUtils.showShortToast(SettingActivity.this, "您还未安装微信");
                            return;
                        }
                        if (thirdSharePresenter != null) {
                            thirdSharePresenter.shareToThirdPlatform(2);
                        }
                        break;
                    case 1:
                        if (!thirdSharePresenter.isWeChatAppInstalled(SettingActivity.this)) {
                            CommonUtils.showShortToast(SettingActivity.this, "您还未安装微信");
                            return;
                        }
                        if (thirdSharePresenter != null) {
                            thirdSharePresenter.shareToThirdPlatform(3);
                        }
                        break;
                    case 2:
                        if (!thirdSharePresenter.isQQAppInstalled()) {
                            CommonUtils.showShortToast(SettingActivity.this, "您还未安装QQ");
                            return;
                        }
                        if (thirdSharePresenter != null) {
                            thirdSharePresenter.shareToThirdPlatform(0);
                        }
                        break;
                    case 3:
                        if (!thirdSharePresenter.isQQAppInstalled()) {
                            CommonUtils.showShortToast(SettingActivity.this, "您还未安装QQ");
                            return;
                        }
                        if (thirdSharePresenter != null) {
                            thirdSharePresenter.shareToThirdPlatform(1);
                        }
                        break;
                }
            }
        });
        // Fills the cache label with the current cache size when the screen opens.
        updateMemory();
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        modifyPasswordView.setOnClickListener(this);
        adjustTextSizeView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        logOutButton.setOnClickListener(this);
        checkUpdateView.setOnClickListener(this);
        shareAppView.setOnClickListener(this);
        remarkAppView.setOnClickListener(this);

        // Persists the new state for the current user as soon as it is toggled. The two branches
        // store the same isChecked value.
        allowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    eyeProtect = isChecked;
                    EyeProtectionPreferences.catchEyeProtection(SettingActivity.this, getUserModule().getUserId(), isChecked);
                } else {
                    eyeProtect = isChecked;
                    EyeProtectionPreferences.catchEyeProtection(SettingActivity.this, getUserModule().getUserId(), isChecked);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hands every click to BaseActivity.onClickViewAnimal instead of acting on it here.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.modify_password_view:
                showAlterPasswordFragment();
                break;
            case R.id.adjust_text_size_view:
                openActivity(AdjustTextSizeActivity.class);
                break;
            case R.id.clear_cache_view:
                deleteCacheFile();
                break;
            // Feedback taps are accepted but have no action.
            case R.id.feedback_view:
                break;
            case R.id.about_us_view:
                // Opens the about-us address as a "link" resource titled with the about-us label,
                // through ProductOperationUtils.
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setProductType("link");
                resourceBean.setLinkUrl(aboutUsEntry.getAboutUsUrl());
                resourceBean.setProductName("关于我们");
                ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                break;
            case R.id.log_out_button:
                // Starts the asynchronous device-info deletion. The account is cleared later, in
                // that request's listener.
                deleteUserDeviceInfo();
                startAudioStopService();
                break;
            case R.id.check_update_view:
                // Debounce: taps within 3000 ms of the last accepted one are ignored. For example,
                // if a tap is accepted at 10000, one at 12500 (gap 2500) returns, while one at
                // 13000 (gap 3000) passes and becomes the new clickTime.
                if (System.currentTimeMillis() - clickTime < 3000) {
                    return;
                }
                clickTime = System.currentTimeMillis();
                checkAppUpdate(1);
                break;
            case R.id.share_app_view:
                if (sharePopu != null) {
                    sharePopu.show(view);
                }
                break;
            case R.id.remark_app_view:
                // Asks an app-store app for this package's details page. If no app can handle the
                // market: URI, the exception is caught and the tap has no effect.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store page.
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the logout request if one was created, then drops the reference.
        if (deleteUserDeviceInfoEntry != null) {
            deleteUserDeviceInfoEntry.cancelEntry();
            deleteUserDeviceInfoEntry = null;
        }
        if (thirdSharePresenter != null) {
            thirdSharePresenter.onDestroy();
            thirdSharePresenter = null;
        }
    }

    private void deleteCacheFile() {
        showProgressDialog(this, "正在清理缓存，请稍后...");
        // Creates a new cached pool on each call so that file deletion runs off the main thread.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                SDFileManager sdFileManager = WisDomApplication.getInstance().getSDFileManager();
                if (sdFileManager != null) {
                    CommonUtils.deleteCacheFile(sdFileManager.getLoaclCachePath());
                    // Sends message 0 after a 1500 ms delay. handleMessage then runs on mHandler's
                    // thread to close the progress dialog and clear the label.
                    mHandler.sendEmptyMessageDelayed(0, 1500);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        dismissProgressDialog();
        clearCacheText.setText("");
        return false;
    }

    public void updateMemory() {
        long cacheSize = CommonUtils.getFolderSize(WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath());
        // Sizes up to 1024 (in the units getFolderSize returns) show an empty label. For example,
        // 1024 shows nothing, while 2048 shows the text produced by convertStorage.
        if (cacheSize <= 1024) {
            clearCacheText.setText("");
        } else {
            String cacheSizeText = CommonUtils.convertStorage(cacheSize);
            clearCacheText.setText(cacheSizeText);
        }
    }

    public void showAlterPasswordFragment() {
        // Each call adds a new fragment into fragment_container and puts it on the back stack, so
        // Back removes it and returns to the settings list.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        alterPasswordFragment = AlterPasswordFragment.newInstance();
        fragmentTransaction.add(R.id.fragment_container, alterPasswordFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void deleteUserDeviceInfo() {
        // The entry and its listener are created on the first logout tap and reused on later taps.
        if (deleteUserDeviceInfoEntry == null) {
            deleteUserDeviceInfoEntry = new DeleteUserDeviceInfoEntry(SettingActivity.this, new DeleteUserDeviceInfoEntry.DeleteUserDeviceInfoListener() {
                @Override
                public void onDeleteFinish(String code, String message) {
                    dismissProgressDialog();
                    // Code "0" finishes silently, and any other code first shows the returned
                    // message. In both cases logout goes on: the account is cleared, push is
                    // unregistered, all tracked activities are finished and the login screen
                    // opens.
                    if (!code.equals("0")) {
                        CommonUtils.showShortToast(SettingActivity.this, message);
                    }
                    UserAccountManage.exitUserAccount(SettingActivity.this);
                    XGPushManager.unregisterPush(SettingActivity.this);
                    WisDomApplication.getInstance().getActivityManager().finishAllActivity();
                    UserAccountManage.startLoginActivity(SettingActivity.this, TeacherHomeActivity.class.getSimpleName(), true);
                }
            });
        }
        showProgressDialog(this, "正在退出,请稍后...");
        // The device UUID is passed to the deletion request.
        String deviceUuid = new DeviceUuidFactory(this).getDeviceUuid().toString();
        deleteUserDeviceInfoEntry.deleteUserDeviceInfo(deviceUuid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to the share presenter so it can complete share flows.
        if (thirdSharePresenter != null) {
            thirdSharePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 语言
     */
    @Override
    public void onSwitch(int type) {
        // Stores the new language type, which onCreate reads through UserSharedPreferences the
        // next time a screen is created.
        UserSharedPreferences.put("language",type);

        //关闭主页，重新打开
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().finish();
        }
        // Finishes any existing HomeActivity and starts a new one as a new task, so it is rebuilt
        // under the new language.
        Intent enter = new Intent(this, HomeActivity.class);
        enter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(enter);

        //关闭自己
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                finish();
            }
        };
        handler.sendEmptyMessageDelayed(0, 200);
    }
}
