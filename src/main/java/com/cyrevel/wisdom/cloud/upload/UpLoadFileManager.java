/*
 * Starts uploads by sending Intents to UploadService and fans upload events out to the listeners
 * the application keeps. upLoadFile wraps a path and directory in an UpLoadFileBean sent as a
 * Parcelable extra; pasueAllUpLoadJob sends the pause-all action. The set methods are called by
 * UpLoadFileStateBroadcast and forward each event to every non-null listener.
 */
package com.cyrevel.wisdom.cloud.upload;

import android.app.Activity;
import android.content.Intent;

import com.cyrevel.wisdom.application.WisDomApplication;

import java.util.List;

public class UpLoadFileManager {

    /**
     * The bean goes in the extra read by the service; the Intent targets the application context
     * while the Activity starts the service.
     */
    public void upLoadFile(Activity activity, String filePath, String webFileDir) {
        UpLoadFileBean bean = new UpLoadFileBean(filePath, webFileDir);
        Intent intent = new Intent(WisDomApplication.getInstance(), UploadService.class);
        intent.setAction("com.cyrevel.upload.add");
        intent.putExtra("com.cyrevel.upload.data", bean);
        activity.startService(intent);
    }

    /**
     * Carries no data; the action alone tells the service to pause every job.
     */
    public void pasueAllUpLoadJob(Activity activity) {
        Intent intent = new Intent(WisDomApplication.getInstance(), UploadService.class);
        intent.setAction("com.cyrevel.upload.add.pauseAll");
        activity.startService(intent);
    }

    /**
     * Null listeners in the shared list are skipped; callers pass only the local path.
     */
    public void setUpLoadFileStart(String filePath) {
        List<UpLoadFileListener> upLoadFileListeners = WisDomApplication.getInstance().getUpLoadFileListeners();
        for (UpLoadFileListener listener : upLoadFileListeners) {
            if (listener != null) {
                listener.onUpLoadStart(filePath);
            }
        }
    }

    public void setUpLoadFileFailure(String filePath, String errorMsg) {
        List<UpLoadFileListener> upLoadFileListeners = WisDomApplication.getInstance().getUpLoadFileListeners();
        for (UpLoadFileListener listener : upLoadFileListeners) {
            if (listener != null) {
                listener.onUpLoadFailure(filePath, errorMsg);
            }
        }
    }

    /**
     * Arguments arrive as web URL then path but the listener receives path first, then web URL.
     */
    public void setUpLoadFileScuess(String webUrl, String filePath) {
        List<UpLoadFileListener> upLoadFileListeners = WisDomApplication.getInstance().getUpLoadFileListeners();
        for (UpLoadFileListener listener : upLoadFileListeners) {
            if (listener != null) {
                listener.onUpLoadSuccess(filePath, webUrl);
            }
        }
    }

    public void setUpLoadFileUpLoading(String filePath, long fileSize, long uploadSize) {
        List<UpLoadFileListener> upLoadFileListeners = WisDomApplication.getInstance().getUpLoadFileListeners();
        for (UpLoadFileListener listener : upLoadFileListeners) {
            if (listener != null) {
                listener.onUpLoadLoading(filePath, fileSize, uploadSize);
            }
        }
    }


}
