/*
 * Downloads one URL on whichever thread runs it, resuming a partial temp file with an HTTP Range
 * header. run() resets its flags, builds the URL through OkHttp3Utils.toServer plus the bean's
 * query parameters, streams the body into the temp file in 8 KB chunks and renames the file to its
 * target at the end. Each state change is copied into the bean by setState and reported through
 * the response handler. pauseDownLoad only raises a volatile flag that the copy loop checks after
 * each chunk, so a paused task resumes by being run again.
 */
package com.cyrevel.wisdom.cloud.download;

import android.text.TextUtils;

import com.cyrevel.http.OkHttp3Utils;
import com.cyrevel.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 单个下载任务：把downloadURL下载到filePath，未完成的数据先写在filePath+".download"中，
 * 暂停或失败后再次开始时从已下载的位置续传。状态：0 未开始，1 开始，2 下载中，3 暂停，4 完成，5 失败。
 * 状态通过DownLoadHttpResponseHandler回调给DownLoadFileListener。
 */
public class DownLoadSingleTask implements Runnable {

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final long PROGRESS_INTERVAL = 500;

    private DownLoadFileBean downLoadFileBean;
    private DownLoadHttpResponseHandler responseHandler;
    /**
     * Set by pauseDownLoad from another thread and read in the copy loop; volatile makes the
     * change visible without locking.
     */
    private volatile boolean interrupt = false;
    private volatile boolean downloadFinish = false;
    private volatile int downLoadState = 0;

    /**
     * 回调发往创建本任务的线程的Looper
     */
    public DownLoadSingleTask(DownLoadFileBean downLoadFileBean, DownLoadFileListener downLoadFileListener) {
        this.downLoadFileBean = downLoadFileBean;
        this.responseHandler = new DownLoadHttpResponseHandler(downLoadFileBean.getDownloadURL(), downLoadFileListener);
    }

    public String getDownLoadUrl() {
        return downLoadFileBean.getDownloadURL();
    }

    public DownLoadFileBean getDownLoadFileBean() {
        return downLoadFileBean;
    }

    public int getDownLoadState() {
        return downLoadState;
    }

    public boolean isInterrupt() {
        return interrupt;
    }

    public boolean isDownloadFinish() {
        return downloadFinish;
    }

    /**
     * 下载线程在写完当前一块数据后停止，并回调暂停
     */
    public void pauseDownLoad() {
        interrupt = true;
    }

    private void setState(int state) {
        downLoadState = state;
        downLoadFileBean.setDownLoadState(state);
    }

    @Override
    public void run() {
        // Resetting here lets a paused or failed task be run again; a pause requested before run
        // starts is lost.
        interrupt = false;
        downloadFinish = false;
        setState(1);
        responseHandler.sendStartMessage();

        String filePath = downLoadFileBean.getFilePath();
        HttpUrl httpUrl = HttpUrl.parse(downLoadFileBean.getDownloadURL());
        if (TextUtils.isEmpty(filePath) || httpUrl == null) {
            fail("下载地址或保存路径错误");
            return;
        }
        HttpUrl.Builder urlBuilder = OkHttp3Utils.toServer(httpUrl).newBuilder();
        Map<String, String> params = downLoadFileBean.getRequestParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        File tempFile = new File(downLoadFileBean.getTempFilePath());
        File parent = tempFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The bytes already on disk become the resume offset; for example, a 1,048,576-byte temp
        // file sends Range: bytes=1048576-.
        long startSize = tempFile.exists() ? tempFile.length() : 0;
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());
        if (startSize > 0) {
            requestBuilder.header("Range", "bytes=" + startSize + "-");
        }

        Response response = null;
        try {
            response = OkHttp3Utils.getClient().newCall(requestBuilder.build()).execute();
            ResponseBody body = response.body();
            if (response.code() == 416 && startSize > 0) {
                // 服务端没有更多数据，临时文件已是完整文件
                finish(tempFile, new File(filePath));
                return;
            }
            if (!response.isSuccessful() || body == null) {
                fail("下载失败(" + response.code() + ")");
                return;
            }
            // Only a 206 reply continues the file; a 200 to a Range request carries the whole
            // file, so the temp file is rewritten from zero.
            boolean append = startSize > 0 && response.code() == 206;
            long currentSize = append ? startSize : 0;
            long contentLength = body.contentLength();
            // The full size is what is already saved plus what is coming, for example 1,048,576 +
            // 2,000,000 = 3,048,576; an unknown length stays -1.
            long totalSize = contentLength < 0 ? -1 : currentSize + contentLength;

            InputStream inputStream = body.byteStream();
            FileOutputStream outputStream = new FileOutputStream(tempFile, append);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastTime = System.currentTimeMillis();
                long lastSize = currentSize;
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    currentSize += len;
                    // Checked after the write, so the chunk just read stays on disk and the next
                    // run resumes after it.
                    if (interrupt) {
                        outputStream.flush();
                        setState(3);
                        responseHandler.sendPauseMessage();
                        return;
                    }
                    long now = System.currentTimeMillis();
                    // At most one progress message per 500 ms, with speed in bytes per second over
                    // that window: 400,000 bytes in 500 ms gives 800,000. With an unknown total,
                    // the bytes so far are reported as the size.
                    if (now - lastTime >= PROGRESS_INTERVAL) {
                        long speed = (currentSize - lastSize) * 1000 / (now - lastTime);
                        sendProgress(totalSize < 0 ? currentSize : totalSize, currentSize, speed);
                        lastTime = now;
                        lastSize = currentSize;
                    }
                }
                outputStream.flush();
            } finally {
                // Both streams are closed on the pause return as well as after the loop.
                outputStream.close();
                inputStream.close();
            }
            // The final report gives the actual size as the total and speed 0, even when the
            // length was unknown.
            sendProgress(currentSize, currentSize, 0);
            finish(tempFile, new File(filePath));
        } catch (Exception e) {
            LogUtil.v("download", "下载出错：" + e.getMessage());
            // An exception after a pause request is reported as a pause, not a failure.
            if (interrupt) {
                setState(3);
                responseHandler.sendPauseMessage();
            } else {
                fail("下载失败,请检查网络");
            }
        } finally {
            // The response is closed on every path, including the 416 and error returns.
            if (response != null) {
                response.close();
            }
        }
    }

    private void sendProgress(long totalSize, long currentSize, long speed) {
        // Every progress message, the last one included, sets state 2 just before success sets 4.
        setState(2);
        downLoadFileBean.setFileSize(totalSize);
        downLoadFileBean.setFileCurrentSize(currentSize);
        downLoadFileBean.setSpeed(speed);
        responseHandler.sendProgressMessage(totalSize, currentSize, speed);
    }

    private void finish(File tempFile, File targetFile) {
        // Any old target is removed first so the rename can take its place; if the rename fails,
        // the temp file stays, and a later run asks for the range after its full length.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        if (!tempFile.renameTo(targetFile)) {
            fail("保存文件失败");
            return;
        }
        downloadFinish = true;
        setState(4);
        responseHandler.sendSuccessMessage(targetFile.getAbsolutePath());
    }

    /**
     * The temp file is kept, so a later run resumes from it.
     */
    private void fail(String message) {
        setState(5);
        responseHandler.sendFailureMessage(message);
    }
}
