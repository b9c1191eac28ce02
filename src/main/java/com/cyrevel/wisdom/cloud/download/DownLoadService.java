/*
 * Manages the download queue as a started Service: Intent actions become calls on the
 * DownloaderManager singleton, and the manager's events come back as broadcasts. Each command
 * first calls DownloaderManager.init with this service and its listener, then dispatches on the
 * action. The listener turns each event into an ordered broadcast limited to this app's package
 * and carrying the URL and the task bean. After a success, pause or failure it calls startTask and
 * stops the service if that returns 0. A successful download is also saved to the database through
 * DbUtils before the task is deleted from the queue.
 */
package com.cyrevel.wisdom.cloud.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;

import java.util.Date;

/**
 * 对下载队列进行管理
 */
public class DownLoadService extends Service {

    /**
     * action 开始下载
     */
    public static final String ACTION_START_DOWNLOAD = "com.cyrevel.download.start";
    /**
     * action 暂停下载
     */
    public static final String ACTION_PAUSE_DOWNLOAD = "com.cyrevel.download.pause";
    /**
     * action 删除下载
     */
    public static final String ACTION_DELETE_DOWNLOAD = "com.cyrevel.download.delete";
    /**
     * action 添加下载
     */
    public static final String ACTION_ADD_TO_DOWNLOAD = "com.cyrevel.download.add";
    /**
     * action 暂停所有下载
     */
    public static final String ACTION_PAUSE_ALL_DOWNLOAD = "com.cyrevel.download.pauseAll";

    //下载URL标签
    public static final String DOWNLOAD_URL = "com.cyrevel.download.url";
    //下载任务标签
    public static final String DOWNLOAD_FILEBEAN = "com.cyrevel.download.filebean";
    // 下载进度
    public static final String DOWNLOAD_PROGRESS = "com.cyrevel.download.progress";
    /**
     * Extra keys used only by the loading broadcast, alongside DOWNLOAD_PROGRESS.
     */
    public static final String DOWNLOAD_FILESIZE = "com.cyrevel.download.filesize";
    public static final String DOWNLOAD_FILE_CURRENT_SIZE = "com.cyrevel.download.filecurrentsize";
    public static final String DOWNLOAD_FILE_SPEED = "com.cyrevel.download.filespeed";

    // 广播事件
    public static final String DOWNLOAD_START_ACTION = "com.cyrevel.download.action.start";
    /**
     * Receivers must match these action strings exactly, including the spelling "scuess".
     */
    public static final String DOWNLOAD_ERROR_ACTION = "com.cyrevel.download.action.error";
    public static final String DOWNLOAD_SCUESS_ACTION = "com.cyrevel.download.action.scuess";
    public static final String DOWNLOAD_PAUSE_ACTION = "com.cyrevel.download.action.pause";
    public static final String DOWNLOAD_LOADING_ACTION = "com.cyrevel.download.action.loading";
    public static final String DOWNLOAD_ADD_ACTION = "com.cyrevel.download.action.add";
    /**
     * Fetched again from the application on every catchProductRecord call.
     */
    private DbUtils dbUtils;
    /**
     * Passed to DownloaderManager.init on every command; its callbacks turn manager events into
     * broadcasts.
     */
    private DownLoadFileListener downLoadFileListener = new DownLoadFileListener() {

        @Override
        public void onDownLoadSuccess(String url) {
            // The bean is null if the manager holds no task for this URL. In that case nothing is
            // recorded or deleted, but the success broadcast is still sent with a null bean.
            DownLoadFileBean downLoadFileBean = DownloaderManager.getInstance().getDownLoadFileBean(url);
            if (downLoadFileBean != null) {
                catchProductRecord(downLoadFileBean);
                deleteDownLoadQueue(downLoadFileBean);
                Log.v("test", "onDownLoadSuccess,url:" + url + "，downLoadFileBean不为空");
            } else {
                Log.v("test", "onDownLoadSuccess,url:" + url + "，downLoadFileBean为空");
            }
            sendBroadcast(url, DOWNLOAD_SCUESS_ACTION, downLoadFileBean);
            // When startTask returns 0 the service stops itself; any other value keeps it running.
            if (DownloaderManager.getInstance().startTask() == 0) {
                LogUtil.v("download", "下载服务关闭");
                stopSelf();
            }
        }

        @Override
        public void onDownLoadStart(String url) {
            sendBroadcast(url, DOWNLOAD_START_ACTION, DownloaderManager.getInstance().getDownLoadFileBean(url));
        }

        @Override
        public void onDownLoadLoading(String url, long fileSize, long fileCurrentSize, long speed) {
            // Percentage from the sizes, e.g. 300 of 1200 bytes: 30000f / 1200 = 25.
            sendBroadcast(url, DOWNLOAD_LOADING_ACTION, (int) ((fileCurrentSize * 100f) / fileSize),
                    fileSize, fileCurrentSize, speed, DownloaderManager.getInstance().getDownLoadFileBean(url));
        }

        @Override
        public void onDownLoadPause(String url) {
            sendBroadcast(url, DOWNLOAD_PAUSE_ACTION, DownloaderManager.getInstance().getDownLoadFileBean(url));
            if (DownloaderManager.getInstance().startTask() == 0) {
                LogUtil.v("download", "下载服务关闭");
                stopSelf();
            }
        }

        @Override
        public void onDownLoadFailure(String url, String error) {
            sendBroadcast(url, DOWNLOAD_ERROR_ACTION, DownloaderManager.getInstance().getDownLoadFileBean(url));
            if (DownloaderManager.getInstance().startTask() == 0) {
                LogUtil.v("download", "下载服务关闭");
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null Intent when it restarts the service; that case returns before
        // the manager is touched.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        // Runs before the action dispatch so the manager is set up before any call on getInstance
        // below.
        DownloaderManager.init(this, downLoadFileListener);

        // ADD and START are handled the same way, through startDownLoadQueue.
        if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
            startDownLoadQueue((DownLoadFileBean) intent.getParcelableExtra(DOWNLOAD_FILEBEAN));
        } else if (action.equals(ACTION_PAUSE_ALL_DOWNLOAD)) {
            pauseALLDownLoadQueue();
        } else if (action.equals(ACTION_START_DOWNLOAD)) {
            startDownLoadQueue((DownLoadFileBean) intent.getParcelableExtra(DOWNLOAD_FILEBEAN));
        } else if (action.equals(ACTION_PAUSE_DOWNLOAD)) {
            pauseDownLoadQueue((DownLoadFileBean) intent.getParcelableExtra(DOWNLOAD_FILEBEAN));
        } else if (action.equals(ACTION_DELETE_DOWNLOAD)) {
            deleteDownLoadQueue((DownLoadFileBean) intent.getParcelableExtra(DOWNLOAD_FILEBEAN));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through startService intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The add broadcast is sent only when the manager has no task for this URL yet. downLoadFile
     * is called in both cases.
     */
    private void startDownLoadQueue(DownLoadFileBean downLoadFileBean) {
        if (DownloaderManager.getInstance().getDownLoadFileBean(downLoadFileBean.getDownloadURL()) == null) {
            sendBroadcast(downLoadFileBean.getDownloadURL(), DOWNLOAD_ADD_ACTION, downLoadFileBean);
        }
        DownloaderManager.getInstance().downLoadFile(downLoadFileBean);
    }

    /**
     * The service stops right after asking the manager to stop every task, without waiting for
     * pause callbacks.
     */
    private void pauseALLDownLoadQueue() {
        DownloaderManager.getInstance().stopAllDownLoad();
        LogUtil.v("download", "关闭下载服务");
        stopSelf();
    }

    private void pauseDownLoadQueue(DownLoadFileBean downLoadFileBean) {
        LogUtil.v("download", "pauseDownLoadQueue");
        DownloaderManager.getInstance().stopDownLoad(downLoadFileBean);
    }

    private void deleteDownLoadQueue(DownLoadFileBean downLoadFileBean) {
        DownloaderManager.getInstance().deleteDownLoad(downLoadFileBean);
    }

    /**
     * Sets the resource's download time to now, then saves the ResourceBean, updating it if a row
     * with its id exists and inserting it otherwise. For product types "microclass" and "sound"
     * the attached ResourceDownloadBean is stored the same way. A DbException is printed and skips
     * the remaining steps.
     */
    private void catchProductRecord(DownLoadFileBean downLoadFileBean) {
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        if (dbUtils != null) {
            ResourceBean bean = downLoadFileBean.getResourceBean();
            if (bean != null) {
                ResourceDownloadBean resourceDownloadBean = downLoadFileBean.getResourceDownloadBean();
                bean.setDownloadTime(new Date().getTime());
                try {
                    ResourceBean resourceBean = dbUtils.findById(ResourceBean.class, bean.getId());
                    if (resourceBean != null) {
                        Log.v("test", "更新ResourceBean");
                        dbUtils.update(bean);
                    } else {
                        Log.v("test", "保存ResourceBean");
                        dbUtils.save(bean);
                    }
                    // For any other product type only the ResourceBean is stored.
                    if (bean.getProductType().equals("microclass")
                            || bean.getProductType().equals("sound")) {
                        if (downLoadFileBean.getResourceDownloadBean() != null) {
                            ResourceDownloadBean resourceDownload = dbUtils.findById(ResourceDownloadBean.class, resourceDownloadBean.getId());
                            if (resourceDownload != null) {
                                Log.v("test", "更新ResourceDownloadBean");
                                dbUtils.update(downLoadFileBean.getResourceDownloadBean());
                            } else {
                                Log.v("test", "保存ResourceDownloadBean");
                                dbUtils.save(downLoadFileBean.getResourceDownloadBean());
                            }
                        }
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * setPackage limits delivery to receivers in this app, and an ordered broadcast reaches them
     * one at a time; no receiver permission is required.
     */
    public void sendBroadcast(String url, String action, DownLoadFileBean downLoadFileBean) {
        Intent broadcast = new Intent(action);
        Bundle b = new Bundle();
        b.putString(DOWNLOAD_URL, url);
        b.putParcelable(DOWNLOAD_FILEBEAN, downLoadFileBean);
        broadcast.putExtras(b);
        broadcast.setPackage(getPackageName());
        sendOrderedBroadcast(broadcast, null);
    }

    /**
     * Variant for loading events that also carries the total size, downloaded size, speed and
     * percentage.
     */
    public void sendBroadcast(String url, String action, int downLoadProgress, long fileSize, long fileCurrentSize, long speed, DownLoadFileBean downLoadFileBean) {
        Intent broadcast = new Intent(action);
        Bundle b = new Bundle();
        b.putString(DOWNLOAD_URL, url);
        b.putParcelable(DOWNLOAD_FILEBEAN, downLoadFileBean);
        b.putLong(DOWNLOAD_FILESIZE, fileSize);
        b.putLong(DOWNLOAD_FILE_CURRENT_SIZE, fileCurrentSize);
        b.putLong(DOWNLOAD_FILE_SPEED, speed);
        b.putInt(DOWNLOAD_PROGRESS, downLoadProgress);
        broadcast.putExtras(b);
        broadcast.setPackage(getPackageName());
        sendOrderedBroadcast(broadcast, null);
    }
}
