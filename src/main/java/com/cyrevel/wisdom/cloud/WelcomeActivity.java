/*
 * Splash screen that gates startup on the storage permission and may prompt once for notification
 * permission. It then initialises the database and the user folder and, after a 3-second delay,
 * routes to the advertising pages, role choice, home or login. onResume starts the chain
 * checkSDPermission, then checkNotifationPermission, then initDataForRequestPermission. The
 * Handler callback handles navigation (message 0) and re-enabling the checks (message 1). hasInit
 * allows the setup and navigation only once, and canCheck stops resumes from repeating the checks
 * until message 1 arrives or notification settings were opened.
 */
package com.cyrevel.wisdom.cloud;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.lornevik.utils.NotificationPermission;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.config.BaiduStatistics;
import com.cyrevel.wisdom.login.ChooseRoleActivity;
import com.cyrevel.wisdom.login.LoginActivity;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog;
import com.cyrevel.wisdom.structure.manager.DataBaseManger;

public class WelcomeActivity extends BaseActivity implements Handler.Callback {
    /**
     * Splash delay; the re-enable message in onResume uses this plus one second.
     */
    private final long delayMillis = 3000;
    private Handler uiHandler = new Handler(this);
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private UserModule mUserModule;
    private String TAG = "welcomeAct";

    /**
     * Guards initDataForRequestPermission so the database and folder setup and the navigation
     * message happen at most once per instance.
     */
    boolean hasInit = false;
    boolean canCheck = true;//暂停后 再resume不需要检测权限了

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        BaiduStatistics.startStatisticsService(this);
        mUserModule = getUserModule();
        // The same preference file holds the one-time notification-prompt flag and a first-launch
        // flag keyed by app version.
        preferences = getSharedPreferences("Advertisement_Preference", Activity.MODE_PRIVATE);
    }

    /**
     * 检测    存储权限
     */
    private void checkSDPermission() {
        // The listener is registered before the request, since a grant that arrives later
        // continues the chain only through this callback. Only request code 2 with a grant moves
        // on; any other outcome shows the storage hint.
        PermissionUtils.setRequestPermissionListener(new PermissionUtils.OnRequestPermissionListener() {
            @Override
            public void onRequestPermission(int requestCode, boolean isOpen) {
                if (requestCode == 2 && isOpen) {
                    //允许权限
                    checkNotifationPermission();
                } else {
                    ToastUtils.show(R.string.check_permission_storage);
                }
            }
        });
        // When requestPermissions returns false, only a toast appears here and the chain waits for
        // the listener. Otherwise it goes straight to the notification check.
        if (!PermissionUtils.requestPermissions(this, new int[]{2})) {
            //请求授权
            ToastUtils.show(R.string.check_permission_storage);
        } else {
            checkNotifationPermission();
        }
    }

    /**
     * 检测通知栏权限 打开
     */
    private void checkNotifationPermission() {
        // The dialog appears only while the flag is still true and notifications are off. Either
        // button sets the flag false, so the prompt shows at most once. Confirm opens the settings
        // and sets canCheck so the checks run again on return, while cancel continues the setup
        // directly.
        if (preferences.getBoolean("show_noti_permission", true) && !NotificationPermission.isHasPermission(this)) {
            EnsureDialog ensureDialog = new EnsureDialog(this, "提示", "请打开通知权限!", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        NotificationPermission.open(WelcomeActivity.this);
                        preferences.edit().putBoolean("show_noti_permission", false).apply();
                        canCheck = true;
                    } else {
                        initDataForRequestPermission();
                        preferences.edit().putBoolean("show_noti_permission", false).apply();
                    }
                }
            });
            ensureDialog.show();
        } else {
            initDataForRequestPermission();
        }
    }

    /**
     * 授权了  则开始执行数据耗时长的操作
     */
    private void initDataForRequestPermission() {
        Log.i(TAG, "initDataForRequestPermission:存储获取权限 ");

        // A second call, for example after returning from notification settings, stops here.
        if (hasInit) {
            return;
        }
        hasInit = true;

        //初始化数据库
        DataBaseManger.getInstance().initDataBase();
        //初始化本地文件夹
        initUserFolder();
        //打开主界面
        uiHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * 存储权限 允许后 初始化本地文件夹
     */
    private void initUserFolder() {
        // Without a user module the folder manager receives an empty id.
        String userId = "";
        if (mUserModule != null) {
            userId = mUserModule.getUserId() + "";
        }
        SDFileManager sdFileManager = new SDFileManager(userId);
        sdFileManager.initAppFolder();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (canCheck) {
            canCheck = false;
            //增加存储权限检测
            checkSDPermission();
        }

        // Only one re-enable message is pending at a time. Four seconds after each resume canCheck
        // turns true again, so a later resume repeats the checks.
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, delayMillis + 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages stops a delayed navigation from running after this screen
        // is gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The flag is keyed by the version string, so each new version shows the
                // advertising pages once. commit stores false before leaving.
                if (preferences.getBoolean(CommonUtils.getPackageVersion(this), true)) {
                    editor = preferences.edit();
                    editor.putBoolean(CommonUtils.getPackageVersion(this), false);
                    editor.commit();
                    openActivity(AdvertisingViewPagerActivity.class);
                    finish();
                } else {
                    // A logged-in user whose type is empty or unKnow must choose a role before
                    // reaching home.
                    if (mUserModule.isLogin()) {
                        if (TextUtils.isEmpty(mUserModule.getUserType()) || mUserModule.getUserType().equals("unKnow")) {
                            openActivity(ChooseRoleActivity.class);
                        } else {
                            openActivity(HomeActivity.class);
                        }
                    } else {
                        openActivity(LoginActivity.class);
                    }
                    finish();
                }
                break;
            case 1:
                canCheck = true;
                break;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to PermissionUtils, which holds the listener registered in
        // checkSDPermission.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
