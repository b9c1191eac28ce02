/*
 * Runs file uploads in the background, driven only by start intents that either add one file or
 * cancel all uploads. Each file gets one UpLoadFileJob, looked up by its local path. Jobs live in
 * two lists: those still queued, and those that finished with code "0". Every job reports to one
 * shared listener, which moves jobs between the lists and turns each event into a broadcast
 * limited to this app's package. The service stops itself whenever a finishing event leaves the
 * queue empty.
 */
package com.cyrevel.wisdom.cloud.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.cyrevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadService extends Service {
    private final String TAG = UploadService.class.getSimpleName();
    /**
     * Extra key for the local file path, put into every broadcast so receivers can tell which file
     * an event belongs to.
     */
    public static final String UpLoadFilePath = "com.cyrevel.upload.filePath";
    /**
     * Extra key for the web URL, set only in the finish broadcast.
     */
    public static final String UpLoadFileWebUrl = "com.cyrevel.upload.webUrl";
    public static final String ACTION_ADD_TO_UPLOAD = "com.cyrevel.upload.add";
    public static final String ACTION_PAUSE_ALL_UPLOAD = "com.cyrevel.upload.add.pauseAll";
    /**
     * Extra key under which an add intent carries the UpLoadFileBean as a Parcelable.
     */
    public static final String EXTRA_UPLOADLIST_DATA = "com.cyrevel.upload.data";
    public static final String UPLOAD_START_ACTION = "com.cyrevel.upload.start";
    public static final String UPLOAD_UPLOADING_ACTION = "com.cyrevel.upload.uploading";
    public static final String UPLOAD_FINISH_ACTION = "com.cyrevel.upload.finish";
    public static final String UPLOAD_ERROR_ACTION = "com.cyrevel.upload.error";
    public static final String UPLOAD_FILE_SIZE = "com.cyrevel.upload.fileSize";
    public static final String UPLOAD_PROGRESS = "com.cyrevel.upload.progress";
    public static final String UPLOAD_FILE_CURRENT_SIZE = "com.cyrevel.upload.current.fileSize";
    public static final String UPLOAD_ERROR_MSG = "com.cyrevel.upload.errorMsg";

    public static final int UPLOAD_NOTIFY_ID = 6612668;

    public UploadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binders no interface, so callers control the service only through
        // start intents.
        return null;
    }


    private static final String log = UploadService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system hands a null intent to a sticky service it restarts after killing it, so
        // there is no action to handle.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        LogUtil.v(TAG, log + "---" + action);
        if (action.equals(ACTION_ADD_TO_UPLOAD)) {
            UpLoadFileBean upLoadFileBean = intent.getParcelableExtra(EXTRA_UPLOADLIST_DATA);
            addToDownloadQueue(upLoadFileBean, startId);
        } else if (action.equals(ACTION_PAUSE_ALL_UPLOAD)) {
            // Pausing all cancels every queued upload; each one ends through onFailure, which
            // takes it out of the queue and stops the service once the queue is empty.
            for (UpLoadFileJob upLoadFileJob : mQueuedDownloads) {
                upLoadFileJob.cancel();
            }
            // With an empty queue no job can call onFailure, so the service has to stop itself
            // here.
            if (mQueuedDownloads.size() == 0)
                stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Jobs that succeeded with code "0". They are kept so that re-adding the same path finds the
     * old job instead of starting a second one.
     */
    private List<UpLoadFileJob> mCompletedDownloads = new ArrayList<UpLoadFileJob>();
    /**
     * Jobs added and not yet finished; the service stays alive while this list is non-empty.
     */
    private List<UpLoadFileJob> mQueuedDownloads = new ArrayList<UpLoadFileJob>();


    /**
     * Looks the file up by path first so the same file is not given a second job. State 11 only
     * shows a toast, 13 queues and posts the existing job only if it is not queued yet, 12 posts
     * it again and queues it once, and any other state leaves it as it is.
     */
    private void addToDownloadQueue(UpLoadFileBean upLoadFileBean, int startId) {
        UpLoadFileJob upLoadFileJob = checkcompletehandlers(upLoadFileBean.getFilePath());
        if (upLoadFileJob != null) {//如果不为空，文件正在上传 或者文件已上传完成 看是否为队列
            UpLoadFileBean jobFileBean = upLoadFileJob.getFileBean();
            if (jobFileBean.getnState() == 11) {//正在上传
                showToast("文件正在上传请稍后...");
            } else if (jobFileBean.getnState() == 13) {//在队列
                // The contains check matters because List.remove drops only one occurrence, so a
                // duplicate entry would keep the queue non-empty and the service running.
                if (!mQueuedDownloads.contains(upLoadFileJob)) {
                    mQueuedDownloads.add(upLoadFileJob);
                    upLoadFileJob.postSingleFile();
                }
            } else if (jobFileBean.getnState() == 12) {//暂停 文件未上传完成重新上传
                if (!mQueuedDownloads.contains(upLoadFileJob))
                    mQueuedDownloads.add(upLoadFileJob);
                upLoadFileJob.postSingleFile();
            }
        } else {//文件未在上传对列中重新创建上传job
            // The listener is attached before postSingleFile so the job's first events already
            // reach the service.
            upLoadFileJob = new UpLoadFileJob(this, upLoadFileBean);
            upLoadFileJob.setListener(mUpJobListener);
            mQueuedDownloads.add(upLoadFileJob);
            upLoadFileJob.postSingleFile();
        }
    }


    /**
     * Compares the argument with each job's file path, checking the queue before the completed
     * list. A job re-queued from the completed list is in both, and the queued copy is found
     * first. Returns null when nothing matches.
     */
    private UpLoadFileJob checkcompletehandlers(String weburl) {
        for (UpLoadFileJob upLoadFileJob : mQueuedDownloads) {
            if (upLoadFileJob.getFileBean().getFilePath().equals(weburl))
                return upLoadFileJob;
        }
        for (UpLoadFileJob upLoadFileJob : mCompletedDownloads) {
            if (upLoadFileJob.getFileBean().getFilePath().equals(weburl))
                return upLoadFileJob;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.v(TAG, log + "---onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    private void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by every job the service creates; each callback sends a broadcast, and the finishing
     * callbacks also update the lists.
     */
    private UploadJobListener mUpJobListener = new UploadJobListener() {
        @Override
        public void onStart(UpLoadFileJob upLoadFileJob) {
            LogUtil.v(TAG, "onStart");
            sendStartBroadcast(upLoadFileJob);
        }

        @Override
        public void onLoading(UpLoadFileJob upLoadFileJob, long fileSize, long currentSize) {
            LogUtil.v(TAG, "onLoading");
            // The percent is truncated toward zero: 1023 of 2048 bytes gives 102300 / 2048 =
            // 49.95, so 49. A size of zero or less reports 0 instead of dividing by it.
            int nPercent = 0;
            if (fileSize > 0)
                nPercent = (int) (currentSize * 100.0f / fileSize);
            sendLoadingBroadcast(upLoadFileJob, nPercent, fileSize, currentSize);
        }

        @Override
        public void onFailure(UpLoadFileJob upLoadFileJob, String error) {
            LogUtil.v(TAG, "onFailure");
            sendErrorBroadcast(upLoadFileJob, error);
            // A failure takes the job out of the queue; the service stops once the queue is
            // empty.
            mQueuedDownloads.remove(upLoadFileJob);
            if (mQueuedDownloads.size() == 0)
                stopSelf();
        }

        @Override
        public void onSuccess(UpLoadFileJob upLoadFileJob, String code, String fileWebUrl) {
            LogUtil.v(TAG, "onSuccess");
            // Only code "0" moves the job to the completed list. A null or other code leaves it
            // queued, so the check below keeps the service running while it stays there.
            if (code != null && code.equals("0")) {
                mQueuedDownloads.remove(upLoadFileJob);
                mCompletedDownloads.add(upLoadFileJob);
            }
            // The code itself is not put into the broadcast; receivers get only the path and the
            // web URL.
            sendFinishBroadcast(upLoadFileJob, code, fileWebUrl);
            if (mQueuedDownloads.size() == 0) {
                stopSelf();
            }
        }
    };

    public void sendStartBroadcast(UpLoadFileJob upLoadFileJob) {
        Intent intent = new Intent(UPLOAD_START_ACTION);
        // setPackage restricts delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(UpLoadFilePath, upLoadFileJob.getFileBean().getFilePath());
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    public void sendLoadingBroadcast(UpLoadFileJob upLoadFileJob, int nPercent, long fileSize, long currentSize) {
        Intent intent = new Intent(UPLOAD_UPLOADING_ACTION);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt(UPLOAD_PROGRESS, nPercent);
        bundle.putLong(UPLOAD_FILE_SIZE, fileSize);
        bundle.putLong(UPLOAD_FILE_CURRENT_SIZE, currentSize);
        bundle.putString(UpLoadFilePath, upLoadFileJob.getFileBean().getFilePath());
        intent.putExtras(bundle);
        sendBroadcast(intent);

    }


    public void sendErrorBroadcast(UpLoadFileJob upLoadFileJob, String error) {
        Intent intent = new Intent(UPLOAD_ERROR_ACTION);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(UpLoadFilePath, upLoadFileJob.getFileBean().getFilePath());
        bundle.putString(UPLOAD_ERROR_MSG, error);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    public void sendFinishBroadcast(UpLoadFileJob upLoadFileJob, String code, String fileWebUrl) {
        Intent intent = new Intent(UPLOAD_FINISH_ACTION);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(UpLoadFileWebUrl, fileWebUrl);
        bundle.putString(UpLoadFilePath, upLoadFileJob.getFileBean().getFilePath());
        intent.putExtras(bundle);
        sendBroadcast(intent);

    }

}
