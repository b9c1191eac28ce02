/*
 * Turns upload status broadcasts into listener calls on the application's UpLoadFileManager.
 * onReceive drops any Intent without a file path extra, then dealDownLoadFile dispatches on the
 * action: start, error and finish map to start, failure and success, and uploading forwards both
 * sizes. A finish without a web URL is reported as a failure instead.
 */
package com.cyrevel.wisdom.cloud.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrevel.wisdom.application.WisDomApplication;

public class UpLoadFileStateBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // Intents without extras or without the file path key are ignored before any action is
        // checked.
        if (bundle == null || !bundle.containsKey("com.cyrevel.upload.filePath")) {
            return;
        }
        dealDownLoadFile(action, bundle);

    }


    /**
     * Every event needs a non-empty file path, since listeners identify uploads by it.
     */
    private void dealDownLoadFile(String action, Bundle bundle) {
        String filePath = "";
        String webUrl = "";

        if (bundle.containsKey("com.cyrevel.upload.filePath")) {
            filePath = bundle.getString("com.cyrevel.upload.filePath");
        }

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Actions other than these three fall through to the uploading check below and do nothing
        // else.
        if (action.equals("com.cyrevel.upload.start")) {
            //开始
            WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileStart(filePath);
        } else if (action.equals("com.cyrevel.upload.error")) {
            //失败
            String errorMsg = bundle.getString("com.cyrevel.upload.errorMsg");
            WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileFailure(filePath, errorMsg);

        } else if (action.equals("com.cyrevel.upload.finish")) {
            //成功
            if (bundle.containsKey("com.cyrevel.upload.webUrl")) {
                webUrl = bundle.getString("com.cyrevel.upload.webUrl");
            }
            // An empty or missing web URL is reported as a failure, not as success.
            if (TextUtils.isEmpty(webUrl)) {
                WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileFailure(filePath, "上传地址为空");
            } else {
                WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileScuess(webUrl, filePath);
            }
        }

        // Progress is forwarded only when both the total and the current size extras are present;
        // a missing key means no update.
        if (action.equals("com.cyrevel.upload.uploading")
                && bundle != null
                && bundle.containsKey("com.cyrevel.upload.fileSize")
                && bundle.containsKey("com.cyrevel.upload.current.fileSize")) {
            long fileSize = bundle.getLong("com.cyrevel.upload.fileSize");
            long updateSize = bundle.getLong("com.cyrevel.upload.current.fileSize");
            WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileUpLoading(filePath, fileSize, updateSize);
        }
    }
}
