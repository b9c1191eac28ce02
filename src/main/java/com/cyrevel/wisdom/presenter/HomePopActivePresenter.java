/*
 * Fetches the latest push message, stores it with the messages not yet shown, and opens
 * ActivePopupActivity for the newest one once its image is in the local cache. The constructor
 * subscribes to EventBus and to the shared download manager, and onDestroy undoes both and cancels
 * any pending fetch. When the image is missing it is downloaded first, and onDownLoadSuccess shows
 * the popup when that same URL finishes. Calls that come from the fetch are limited to one popup
 * per 30 seconds, while home-screen events skip that limit.
 */
package com.cyrevel.wisdom.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.xg.push.QQMessageBean;
import com.tencent.mm.opensdk.utils.Log;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.ActivePopupActivity;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.entry.GetLatestPushInfo;
import com.cyrevel.wisdom.event.HomeActivityEventMessage;
import com.cyrevel.wisdom.preferences.NotificationHistoryPreferences;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePopActivePresenter extends BasePresenter implements DownLoadFileListener, GetLatestPushInfo.GetLatestPushInfoListener {

    /**
     * Newest unshown message chosen by showPopActive; onDownLoadSuccess compares each finished URL
     * with its image URL, so it must stay set while the download runs.
     */
    public QQMessageBean pushMessage;
    public SDFileManager sdFileManager;

    /**
     * Time in milliseconds of the last popup launch; starting at 0 lets the first limited call
     * pass.
     */
    private long lastPopTime = 0;

    private GetLatestPushInfo getLatestPushInfo;

    public HomePopActivePresenter(BaseActivity baseActivity) {
        super(baseActivity);
        initViews();
    }

    private void initViews() {
        EventBus.getDefault().register(this);
        ApplicationDownLoadManager.getInstance().registerListener(this);
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
    }

    @Override
    public void onResume() {

    }

    /**
     * The fetch entry is built once and reused; its result comes back through onGetPushInfoFinish.
     */
    public void getLatestPushInfo() {
        if (getLatestPushInfo == null) {
            getLatestPushInfo = new GetLatestPushInfo(activity,this);
        }
        getLatestPushInfo.getLatestPushInfo();
    }

    @Override
    public void onGetPushInfoFinish(String what, String msg, QQMessageBean message) {
        // Only result code "0" with a message is cached, but every result, failed ones included,
        // still tries to show a message cached earlier.
        if (what.equals("0") && message != null) {
            NotificationHistoryPreferences.catchPushMessage(activity, message);
        }
        showPopActive(0);
    }

    public void showPopActive(int fromWhere) {

        List<QQMessageBean> list = NotificationHistoryPreferences.getUnpopList(activity);
        if (list.size() == 0) {
            return;
        }
        // The last entry of the unshown list is the one shown, and it is stored before the time
        // check below, so a skipped call still replaces pushMessage.
        pushMessage = list.get(list.size() - 1);

        // Only calls with fromWhere 0 are limited: a popup at 100000 ms and a call at 120000 ms
        // give 20000, which is under 30000, so nothing is shown.
        if (fromWhere == 0) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastPopTime < 30000) {
                return;
            }
        }

        // A message without an image URL never produces a popup.
        if (!TextUtils.isEmpty(pushMessage.getImgUrl())) {
            // The path joins the cache directory with a file name taken from the image URL;
            // onDownLoadSuccess builds it the same way so both look at the same file.
            String localPath = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getUrlContrainFileName
                    (pushMessage.getImgUrl());
            Log.v("test", "首页推送图片地址：" + localPath);
            if (FileUtils.fileExists(localPath)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("QQMessageBean", pushMessage);
                // Stamped before the launch so the 30-second limit counts from this popup.
                lastPopTime = System.currentTimeMillis();
                Intent intent = new Intent(activity, ActivePopupActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                DownLoadFileBean downLoadFileBean = new DownLoadFileBean(pushMessage.getImgUrl(), pushMessage.getTitle
                        (), localPath);
                // The download is written to localPath, and the popup waits for onDownLoadSuccess
                // with the same URL.
                ApplicationDownLoadManager.getInstance().startDownLoadJob(activity, downLoadFileBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(HomeActivityEventMessage msg) {
        // Only event code 0 shows a popup, passing 1 so the 30-second limit does not apply.
        if (msg.getWhat() == 0) {
            showPopActive(1);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
        EventBus.getDefault().unregister(this);
        if (getLatestPushInfo!=null){
            getLatestPushInfo.cancelEntry();
            getLatestPushInfo=null;
        }
    }

    @Override
    public void onDownLoadSuccess(String url) {
        // Finished downloads for other URLs are ignored, and the file must exist at the cache path
        // before the popup opens.
        if (pushMessage != null && pushMessage.getImgUrl().equals(url)) {
            String localPath = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getUrlContrainFileName
                    (pushMessage.getImgUrl());
            if (FileUtils.fileExists(localPath)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("QQMessageBean", pushMessage);
                lastPopTime = System.currentTimeMillis();
                Intent intent = new Intent(activity, ActivePopupActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onDownLoadFailure(String url, String result) {

    }

    @Override
    public void onDownLoadLoading(String url, long loadLength, long size, long speed) {

    }

    @Override
    public void onDownLoadStart(String url) {

    }

    @Override
    public void onDownLoadPause(String url) {

    }
}
