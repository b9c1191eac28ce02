/*
 * Callbacks for a download's start, its progress (total size, bytes so far, speed), success, pause
 * and failure.
 */
package com.cyrevel.wisdom.cloud.download;

/**
 * 下载状态监听，各方法的第一个参数是下载地址
 */
public interface DownLoadFileListener {

    void onDownLoadStart(String url);

    void onDownLoadLoading(String url, long fileSize, long fileCurrentSize, long speed);

    void onDownLoadSuccess(String url);

    void onDownLoadPause(String url);

    void onDownLoadFailure(String url, String error);
}
