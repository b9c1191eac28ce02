/*
 * Receives download status broadcasts and forwards each one to ApplicationDownLoadManager. Both
 * the URL extra and the parceled DownLoadFileBean extra must be present, and the URL must not be
 * empty. The action then selects which set method updates the shared task table and its listeners.
 */
package com.cyrevel.wisdom.cloud.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevel.utils.LogUtil;

public class DownLoadBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        // Intents that lack either extra are dropped before any parsing.
        if(bundle==null || !bundle.containsKey("com.cyrevel.download.url")
                ||!bundle.containsKey("com.cyrevel.download.filebean")){
            return;
        }
        dealDownLoadFile(action,bundle);
    }

    private void dealDownLoadFile(String action, Bundle bundle) {
        DownLoadFileBean downLoadFileBean = null;
        long filesize = 0;
        long filecurrentsize = 0;
        long filespeed = 0;
        if (bundle.containsKey("com.cyrevel.download.filebean")) {
            downLoadFileBean = bundle.getParcelable("com.cyrevel.download.filebean");
        }

        String url = "";
        if (bundle.containsKey("com.cyrevel.download.url")) {
            url = bundle.getString("com.cyrevel.download.url");
        }

        // A null bean or an empty URL is logged and ignored.
        if(downLoadFileBean==null||TextUtils.isEmpty(url)){
            Log.v("test","收到广播，url："+url);
            return;
        }

        // Actions not matched by any branch below have no effect.
        if (action.equals("com.cyrevel.download.action.start")) {

            LogUtil.v("download", url + "下载开始");

            //发送消息：下载开始
            ApplicationDownLoadManager.getInstance().setDownLoadFileStart(downLoadFileBean, url);

        } else if (action.equals("com.cyrevel.download.action.scuess")) {

            LogUtil.v("download", url + "下载成功");

            ApplicationDownLoadManager.getInstance().setDownLoadFileScuess(downLoadFileBean, url);

        } else if (action.equals("com.cyrevel.download.action.loading")) {

            // Progress is forwarded only when all three size extras are present; otherwise this
            // broadcast is ignored.
            if(bundle!=null &&bundle.containsKey("com.cyrevel.download.filesize")
                    &&bundle.containsKey("com.cyrevel.download.filecurrentsize")&&bundle.containsKey("com.cyrevel.download.filespeed")){

                filesize = bundle.getLong("com.cyrevel.download.filesize");
                filecurrentsize = bundle.getLong("com.cyrevel.download.filecurrentsize");
                filespeed = bundle.getLong("com.cyrevel.download.filespeed");

                // Percentage for the log only: 512 of 2048 bytes gives 0.25 * 100 = 25. A size of
                // 0 makes the float result infinite or NaN, which casts to Integer.MAX_VALUE or 0.
                LogUtil.v("download", url + "下载中" + (int) ((filecurrentsize / (filesize * 1.0f)) * 100) + "%");

                ApplicationDownLoadManager.getInstance().setDownLoadFileLoading(downLoadFileBean, url, filesize, filecurrentsize, filespeed);
            }

        } else if (action.equals("com.cyrevel.download.action.error")) {

            LogUtil.v("download", url + "下载失败");

            ApplicationDownLoadManager.getInstance().setDownLoadFileError(downLoadFileBean, url);

        } else if (action.equals("com.cyrevel.download.action.pause")) {

            LogUtil.v("download", url + "下载暂停");
            ApplicationDownLoadManager.getInstance().setDownLoadFilePause(downLoadFileBean, url);
        } else if (action.equals("com.cyrevel.download.action.add")) {

            LogUtil.v("download", url + "新增下载");
            // Stores the bean in the manager's table without notifying listeners.
            ApplicationDownLoadManager.getInstance().addDownLoadFile(downLoadFileBean, url);
        }
    }
}
