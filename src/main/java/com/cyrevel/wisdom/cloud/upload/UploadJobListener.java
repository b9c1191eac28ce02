/*
 * Per-job callbacks for start, byte progress and failure, and for success, which carries a code
 * and the uploaded file's web URL.
 */
package com.cyrevel.wisdom.cloud.upload;

/**
 * 单个上传任务的状态回调，由UploadService接收后发出广播
 */
public interface UploadJobListener {

    void onStart(UpLoadFileJob upLoadFileJob);

    void onLoading(UpLoadFileJob upLoadFileJob, long fileSize, long currentSize);

    void onFailure(UpLoadFileJob upLoadFileJob, String error);

    void onSuccess(UpLoadFileJob upLoadFileJob, String code, String fileWebUrl);
}
