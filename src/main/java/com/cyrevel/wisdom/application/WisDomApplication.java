/*
 * Process-wide singleton that sets up layout scaling, download, HTTP, image, toast and
 * file-provider helpers at start-up. It then holds shared state that screens reach through
 * getInstance(): the logged-in user, the database handle, the SD-card folder manager, the activity
 * stack, upload listeners, the audio player and a held attachment. An activity lifecycle callback
 * counts started activities to track whether the app is in the foreground, and two broadcast
 * receivers listen for upload and download state actions. Most getters create their object on
 * first call, and exitApp tears down activities, transfers and the process in a fixed order.
 */
package com.cyrevel.wisdom.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lidroid.xutils.DbUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fresco.ImageLoaderConfig;
import com.cyrevel.http.OkHttp3Utils;
import com.cyrevel.http.RetrofitUtil;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.audiorecord.MP3FileBean;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadBroadcast;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileStateBroadcast;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.service.CheckUserDeviceInfoService;
import com.cyrevel.wisdom.structure.manager.DataBaseManger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;

/**
 * @Description: 应用程序对象
 */
public class WisDomApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate, so getInstance() returns null if it is called before the
     * framework creates the application.
     */
    private static WisDomApplication instance;

    // 得到sd卡操作的对象
    private SDFileManager sDFileManager = null;
    private UserModule userModule;
    // 数据库操作对象
    private DbUtils dbUtils;
    // app所有activity操作的管理实例（用于退出程序）
    private XDDActivityManager activityManager = null;
    // 字体
    private Typeface typeFace;
    // 上传监听，在各个地方得到上传状态，并进行操作
    private ArrayList<UpLoadFileListener> upLoadFileListeners = new ArrayList<UpLoadFileListener>();
    // 上传工具类
    private UpLoadFileManager upLoadFileManager = null;
    private AttachBean clickBoard;
    // 主界面是否存在
    private boolean homeActivityExist = false;
    /**
     * Class object for R$drawable used by getReflectId; it is looked up by name on the first call
     * and then reused.
     */
    protected Class<?> resource;
    /**
     * Number of activities currently between onStart and onStop; it reaches zero only when every
     * started activity has stopped.
     */
    private int activityCount;
    private boolean isForeground = false;
    private PlayAudioManager audioManager;
    private MP3FileBean mMP3FileBean = null;
    private UploadManager uploadManager;
    /**
     * True until the first activity start; onActivityStarted clears it the first time the app
     * comes to the foreground.
     */
    private boolean isLaunchApp = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate runs, so classes outside the main dex can
        // be resolved during start-up.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helper initializations below, so any of them that call getInstance()
        // receive this object.
        instance = this;
        initAutoLayout();

        ApplicationDownLoadManager.init();
        RetrofitUtil.build();
        upLoadFileListeners = new ArrayList<>();
        Fresco.initialize(instance, ImageLoaderConfig.getImagePipelineConfig(getApplicationContext()));
        ToastUtils.initToast(this);
        ProviderUtils.initAuthority("com.cyrevel.wisdom.cloud.fileProvider");
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                //记录被启动的activity数量  -- 运行到前台的activity数量
                activityCount++;
                // Android starts the next activity before stopping the previous one, so moving
                // between screens keeps the count above zero and only a real return from the
                // background flips isForeground. Example: A started (1), B started (2), A stopped
                // (1), still foreground.
                if (activityCount > 0) {
                    if (!isForeground) {
                        Log.v("test", "回到前台");
                        if (isLaunchApp) {
                            isLaunchApp = false;
                        }
                        isForeground = true;
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last started activity stops, for example the count going from 1 to 0
                // after Home is pressed, the app is marked as in the background.
                activityCount--;
                if (activityCount == 0) {
                    Log.v("test", "切到后台");
                    isForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }


            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        registerBroadcast();

    }

    /**
     * Both receivers are registered on the application context for the life of the process. Each
     * action string must be exactly what the senders put in their intents, or the receiver is
     * never called.
     */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyrevel.upload.start");
        filter.addAction("com.cyrevel.upload.error");
        filter.addAction("com.cyrevel.upload.finish");
        filter.addAction("com.cyrevel.upload.uploading");
        registerReceiver(new UpLoadFileStateBroadcast(), filter);

        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction("com.cyrevel.download.action.add");
        downloadFilter.addAction("com.cyrevel.download.action.start");
        downloadFilter.addAction("com.cyrevel.download.action.error");
        downloadFilter.addAction("com.cyrevel.download.action.scuess");
        downloadFilter.addAction("com.cyrevel.download.action.pause");
        downloadFilter.addAction("com.cyrevel.download.action.loading");
        registerReceiver(new DownLoadBroadcast(), downloadFilter);
    }

    /**
     * Starts CheckUserDeviceInfoService only for a logged-in user, and getUserModule may first
     * load that user from preferences. Any exception from startService is caught and printed, so
     * the caller carries on.
     */
    public void checkUserDeviceInfomation() {
        if (getUserModule().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, CheckUserDeviceInfoService.class);
            try {
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isForeground() {
        return isForeground;
    }

    public static WisDomApplication getInstance() {
        return instance;
    }

    /**
     * Fetches the handle from the DataBaseManger singleton on the first call and reuses it
     * afterwards.
     */
    public DbUtils getDbUtils() {
        if (dbUtils == null)
            dbUtils = DataBaseManger.getInstance().getDbUtils();

        return dbUtils;
    }

    public void closeDataBase() {
        if (dbUtils != null)
            dbUtils.close();
    }

    public void createRegionTable() {
        DataBaseManger.getInstance().createRegionTable();
    }

    public boolean hasRegionDateBase() {
        return DataBaseManger.getInstance().hasRegionDateBase;
    }

    public boolean isRegionDatabaseWriting() {
        return DataBaseManger.getInstance().regionDatabaseWriting;
    }
    /**
     * 设置用户实例
     */
    public void setUserModule(UserModule userModule) {
        this.userModule = userModule;
    }

    /**
     * 获取用户实例
     */
    public UserModule getUserModule() {
        // Loaded on demand: after clearUserModule() the next call reads the user again from
        // UserSharedPreferences.
        if (userModule == null) {
            userModule = UserSharedPreferences.getUserModule(this);
        }
        return userModule;
    }

    /**
     * 清空用户实例
     */
    public void clearUserModule() {
        userModule = null;
    }

    /**
     * 获取sd卡操作的实例
     */
    public SDFileManager getSDFileManager() {

        // Reads the user id from preferences rather than from the cached userModule, and builds a
        // new manager on each call, so a value set through setSDFileManager lasts only until the
        // next call. Example: user id 42 gives new SDFileManager("42").
        int userId = UserSharedPreferences.getUserModule(getApplicationContext()).getUserId();
        sDFileManager = new SDFileManager("" + userId);
        sDFileManager.initAppFolder();
        return sDFileManager;
    }

    /**
     * 设置sd卡对象
     */
    public void setSDFileManager(SDFileManager sDFileManager) {
        this.sDFileManager = sDFileManager;
    }


    /**
     * 获取app当前所有activity操作的实例
     */
    public XDDActivityManager getActivityManager() {
        if (activityManager == null) {
            activityManager = new XDDActivityManager();
        }
        return activityManager;
    }

    /**
     * 得到字体
     */
    public Typeface getTypeface() {
        // Loaded from assets once and cached; removeTypeface() clears the cache, so the next call
        // loads the font again.
        if (typeFace == null) {
            typeFace = Typeface.createFromAsset(getAssets(), "fonts/hkhb.ttf");
        }
        return typeFace;
    }

    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            // With the wisdom.server setting, Qiniu's form upload goes where the app's upload host is sent.
            HttpUrl upHost = HttpUrl.parse(OkHttp3Utils.toServer("http://h.example/"));
            if (!"h.example".equals(upHost.host())) {
                uploadManager = new UploadManager(new Configuration.Builder().useHttps(false)
                        .zone(new FixedZone(new String[]{upHost.host() + ":" + upHost.port()})).build());
            } else {
                uploadManager = new UploadManager();
            }
        }
        return uploadManager;
    }

    /**
     * 移除字体
     */
    public void removeTypeface() {
        this.typeFace = null;
    }

    /**
     * 退出app，同时结束所有activity实例，下载的线程也是
     */
    public void exitApp(Activity activity) {
        // 结束所有activity
        try {
            // Steps run in this order: finish every tracked activity, pause downloads and clear
            // their cache, drop the upload listeners, pause uploads if an upload manager was ever
            // created, then kill background processes for this package and the current process. An
            // exception in any step skips the rest, and the process keeps running.
            ActivityManager am = (ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            getActivityManager().finishAllActivity();
            // 停止所有的下载线程
            ApplicationDownLoadManager.getInstance().pasueAllDownLoadJob(activity);
            ApplicationDownLoadManager.getInstance().clearCache();
            //移除所有上传监听
            upLoadFileListeners.clear();
            // 停止所有的上传线程
            if (upLoadFileManager != null)
                upLoadFileManager.pasueAllUpLoadJob(activity);

            am.killBackgroundProcesses(activity.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initAutoLayout() {
        AutoLayoutConifg.getInstance().init(this);
    }

    /**
     * 获取R.drawable.×××的id
     *
     * @param resName 资源名称
     * @return 返回反射所得到的结果，java中是整型；找不到时返回-1
     */

    public int getReflectId(String resName) {

        try {
            // The R$drawable class is found by name once and then kept in resource.
            if (resource == null) {
                resource = Class.forName(getPackageName() + ".R$drawable");
            }
            // getField finds only public fields, so an unknown name throws and the method returns
            // -1. Because the field is static, the object passed to getInt is ignored. Example:
            // for a drawable named ic_launcher, getReflectId("ic_launcher") returns its resource
            // id.
            Field field = resource.getField(resName);
            return field.getInt(field);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public UpLoadFileManager getUpLoadFileManager() {
        if (upLoadFileManager == null) {
            upLoadFileManager = new UpLoadFileManager();
        }
        return upLoadFileManager;
    }

    public void registerUpLoadStateChangeListener(UpLoadFileListener upLoadFileListener) {
        // Duplicates are allowed: adding the same listener twice stores it twice, and each
        // unregister call removes only one copy.
        upLoadFileListeners.add(upLoadFileListener);
    }

    /**
     * 注销上传监听
     */
    public void unregisterUpLoadStateChangeListener(UpLoadFileListener upLoadFileListener) {
        upLoadFileListeners.remove(upLoadFileListener);
    }

    public ArrayList<UpLoadFileListener> getUpLoadFileListeners() {
        // Returns the live list rather than a copy, so changes made through it are seen by the
        // register and unregister methods and by exitApp.
        return upLoadFileListeners;
    }

    public AttachBean getClickBoard() {
        return clickBoard;
    }

    public void setClickBoard(AttachBean clickBoard) {
        this.clickBoard = clickBoard;
    }

    public boolean isHomeActivityExist() {
        return homeActivityExist;
    }

    public void setHomeActivityExist(boolean homeActivityExist) {
        this.homeActivityExist = homeActivityExist;
    }

    public void setAudioManager(PlayAudioManager playAudioManager) {
        this.audioManager = playAudioManager;
    }

    public PlayAudioManager getAudioManager() {
        // Created on demand with this application as the context. setAudioManager replaces it, and
        // passing null makes the next call create a new one.
        if (audioManager == null) {
            audioManager = new PlayAudioManager(this);
        }
        return audioManager;
    }

    public MP3FileBean getMP3FileBean() {
        return mMP3FileBean;
    }

    public void setMP3FileBean(MP3FileBean MP3FileBean) {
        this.mMP3FileBean = MP3FileBean;
    }

    private void deleteCacheFile() {
        // Each call creates a new cached thread pool and runs the deletion on it, so both
        // getSDFileManager and the file deletion happen off the calling thread.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                SDFileManager sdFileManager = getSDFileManager();
                if (sdFileManager != null) {
                    CommonUtils.deleteCacheFile(sdFileManager.getDownLoadPath());
                }
            }
        });
    }

}
