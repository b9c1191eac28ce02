/*
 * Saves a viewed image to the device. A request downloads the URL into the app's local cache
 * through the shared download manager, and the success callback for that same URL adds the file to
 * the system gallery. The presenter registers itself as a download listener when built and
 * unregisters in onDestroy, so the owner must call onDestroy to release it. Only the most recent
 * URL passed to saveCurrentPicture is tracked.
 */
package com.cyrevel.wisdom.presenter;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 查看照片时的下载保存逻辑，下载完成后将图片插入系统相册
 */
public class BrowseImageDownLoadPresenter extends BasePresenter implements DownLoadFileListener {
    /**
     * The last requested URL; success events for any other URL are ignored.
     */
    public String fileUrl = "";
    public SDFileManager sdFileManager;

    public BrowseImageDownLoadPresenter(BaseActivity activity) {
        super(activity);
        initViews();
    }

    private void initViews() {

        ApplicationDownLoadManager.getInstance().registerListener(this);

        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
    }

    /**
     * 外部调用保存照片的方法
     */
    public void saveCurrentPicture(final String fileUrl) {
        // Stored before the checks, so a new call replaces the tracked URL even when no download
        // starts.
        this.fileUrl = fileUrl;
        if (!TextUtils.isEmpty(fileUrl)) {
            // The save path is the cache directory plus the file name taken from the URL.
            // onDownLoadSuccess rebuilds it the same way, so the two must stay in step.
            final String savePath = sdFileManager.getLoaclCachePath()
                    + File.separator
                    + FileUtils.getUrlContrainFileName(fileUrl);

            // An existing file ends the request with a notice and no download, so nothing is added
            // to the gallery again.
            if (FileUtils.fileExists(savePath)) {
                CommonUtils.showShortToast(activity, "图片已经存在");
            } else {
                DownLoadFileBean fileBean = new DownLoadFileBean(fileUrl, "", savePath);
                ApplicationDownLoadManager.getInstance().startDownLoadJob(activity, fileBean);
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews; without it the singleton manager keeps a
        // reference to this presenter.
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onDownLoadStart(String url) {

    }

    @Override
    public void onDownLoadLoading(String url, long total, long current, long speed) {

    }

    @Override
    public void onDownLoadSuccess(String url) {
        // Ignores downloads started for other URLs, or ones superseded by a later save request.
        if (fileUrl != null && fileUrl.equals(url)) {
            final String savePath = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getUrlContrainFileName(fileUrl);
            if (FileUtils.fileExists(savePath)) {
                try {
                    // insertImage adds the file to the media store. A missing file is only logged,
                    // and the scan broadcast and success notice still follow.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            savePath, "", null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(savePath))));
                CommonUtils.showShortToast(activity, "图片保存成功");
            }
        }
    }

    @Override
    public void onDownLoadPause(String url) {

    }

    @Override
    public void onDownLoadFailure(String url, String failureMessage) {

    }


}
