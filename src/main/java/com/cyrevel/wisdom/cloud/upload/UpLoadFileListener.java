/*
 * Callbacks for an upload's start, byte progress, success with the file's web URL, and failure
 * with a message.
 */
package com.cyrevel.wisdom.cloud.upload;

/**
 * 上传状态监听，各方法的第一个参数是本地文件路径
 */
public interface UpLoadFileListener {

    void onUpLoadStart(String filePath);

    void onUpLoadLoading(String filePath, long fileSize, long currentSize);

    void onUpLoadSuccess(String filePath, String webUrl);

    void onUpLoadFailure(String filePath, String errorMsg);
}
