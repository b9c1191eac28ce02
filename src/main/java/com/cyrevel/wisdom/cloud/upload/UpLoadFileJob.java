/*
 * Uploads one file to Qiniu cloud storage and reports the outcome through an UploadJobListener.
 * postSingleFile clears the cancel flag and requests an upload token; when the token request
 * succeeds, uploadFileByQiNiu puts the file under a key derived from its path and reports start,
 * progress, success or failure, while updating the bean's state. The cancelled flag is read by
 * Qiniu's cancellation signal during the put. Only the bean, progress, sizes and error text are
 * parcelled; listener, context, token and domain are not.
 */
package com.cyrevel.wisdom.cloud.upload;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.entry.GetQiNiuTokenEntry;

import java.io.File;

import org.json.JSONObject;

/**
 * 上传文件
 */
public class UpLoadFileJob implements Parcelable {
    /**
     * Fields are read in writeToParcel's order; context, listener and token stay null, so a job
     * rebuilt from a Parcel needs them set again before it can upload.
     */
    protected UpLoadFileJob(Parcel in) {
        mFileBean = in.readParcelable(UpLoadFileBean.class.getClassLoader());
        mProgress = in.readInt();
        mTotalSize = in.readLong();
        mUploadedSize = in.readLong();
        errorStr = in.readString();
    }

    public static final Creator<UpLoadFileJob> CREATOR = new Creator<UpLoadFileJob>() {
        @Override
        public UpLoadFileJob createFromParcel(Parcel in) {
            return new UpLoadFileJob(in);
        }

        @Override
        public UpLoadFileJob[] newArray(int size) {
            return new UpLoadFileJob[size];
        }
    };

    /**
     * Set to domain, separator and returned key once an upload succeeds.
     */
    private String fileUrl = "";
    private UpLoadFileBean mFileBean;
    private UploadManager uploadManager;
    private UploadJobListener mListener;
    private String token;
    private GetQiNiuTokenEntry getQiNiuTokenEntry;
    private String doMainName = "";
    /**
     * Cleared on the first progress callback and never set again, so onStart fires once per job
     * object even if it is posted again.
     */
    private Boolean isFirst = true;
    private Context context;
    /**
     * Set by cancel(); the upload checks it while it runs and then ends through onFailure.
     */
    private volatile boolean cancelled = false;

    public UpLoadFileJob(Context context, UpLoadFileBean fileBean) {
        this.context = context;
        mFileBean = fileBean;
        // Sizes start at zero, so getProgress reads 0 until setUploadedSize is called with a
        // non-zero total.
        mProgress = 0;
    }

    public UpLoadFileBean getFileBean() {
        return mFileBean;
    }

    public void setListener(UploadJobListener listener) {
        mListener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    private int mProgress;
    private long mTotalSize;
    private long mUploadedSize;


    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /**
     * Returns the total size formatted by FileUtils.convertStorage rather than raw bytes.
     */
    public String getTotalSize() {
        return FileUtils.convertStorage(mTotalSize);
    }

    public void setUploadedSize(long size) {
        mUploadedSize = size;
        // A zero total would divide by zero, so progress is pinned to 0 instead.
        if (mTotalSize == 0) {
            mProgress = 0;
        } else {
            // Example: 250 of 1000 bytes gives 250*100/1000 = 25; the product is computed in long
            // before narrowing to int.
            mProgress = (int) (mUploadedSize * 100 / mTotalSize);
        }
    }


    private String errorStr;

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public String getErrorStr() {
        return errorStr;
    }


    public void postSingleFile() {
        // A job posted again runs again, even if an earlier run was cancelled.
        cancelled = false;
        // The token request object is built once and reused on each repost, keeping the same
        // callback.
        if (getQiNiuTokenEntry == null) {
            getQiNiuTokenEntry = new GetQiNiuTokenEntry(context, new GetQiNiuTokenEntry.QiNiuTokenListener() {
                @Override
                public void onGetTokenFinish(String returnCode, String returnMsg, String token, String name) {
                    // Only return code "0" counts as success; the token and domain are stored
                    // before the upload uses them.
                    if (returnCode.equals("0")) {
                        UpLoadFileJob.this.token = token;
                        UpLoadFileJob.this.doMainName = name;
                        uploadFileByQiNiu();
                    } else {
                        //上传失败
                        mFileBean.setnState(UpLoadFileBean.UpLoadFileState.error);
                        if (mListener != null) {
                            mListener.onFailure(UpLoadFileJob.this, "上传失败,获取token值失败");
                        }
                    }
                }
            });
        }
        // Upload starts only from the token callback, so nothing is sent if the token request
        // never answers.
        getQiNiuTokenEntry.getQiNiuToken();
    }

    /**
     * 使用七牛方式上传文件
     */
    private void uploadFileByQiNiu() {
        // Uses the application's shared UploadManager rather than one per job.
        uploadManager = WisDomApplication.getInstance().getUploadManager();
        // No extra params or mime type and no CRC check. The progress handler and the cancel flag
        // are supplied.
        UploadOptions uploadOptions = new UploadOptions(null, null, false
                , new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

                // The first callback moves the bean to start and calls onStart before the
                // uploading update below.
                if (isFirst) {
                    isFirst = false;
                    mFileBean.setnState(UpLoadFileBean.UpLoadFileState.start);
                    if (mListener != null) {
                        mListener.onStart(UpLoadFileJob.this);
                    }
                }

                Log.v("test", "七牛上传文件进度：" + (double) percent * 100 + "%");
                mFileBean.setnState(UpLoadFileBean.UpLoadFileState.uploading);
                if (mListener != null) {
                    // The listener always gets a total of 100 and the percent scaled to it; for
                    // example 0.375 gives 37.
                    mListener.onLoading(UpLoadFileJob.this, 100, (long) (percent * 100));
                }

            }

        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Qiniu polls this during the put; once cancel sets the flag, the upload ends in
                // the completion handler with a non-OK response.
                return cancelled;
            }
        });
        // The storage key is derived from the local path by CommonUtils.
        String qiNiuKey = CommonUtils.getQiNiuUpLoadFileName(mFileBean.getFilePath());
        uploadManager.put(mFileBean.getFilePath(), qiNiuKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                // Success needs an OK response, a JSON body, a non-empty key and a domain; every
                // other case sets state error and calls onFailure.
                if (responseInfo.isOK()) {
                    //上传成功
                    if (jsonObject != null) {
                        String responseHash = jsonObject.optString("key");
                        if (!TextUtils.isEmpty(responseHash) && !TextUtils.isEmpty(doMainName)) {
                            // On Android File.separator is "/", so domain "d" and key "k" give
                            // "d/k".
                            fileUrl = doMainName + File.separator + responseHash;
                            mFileBean.setnState(UpLoadFileBean.UpLoadFileState.scuess);
                            if (mListener != null) {
                                mListener.onSuccess(UpLoadFileJob.this, "0", fileUrl);
                            }
                        } else {
                            mFileBean.setnState(UpLoadFileBean.UpLoadFileState.error);
                            if (mListener != null) {
                                mListener.onFailure(UpLoadFileJob.this, "上传失败,fileUrl为空");
                            }
                        }
                    } else {
                        mFileBean.setnState(UpLoadFileBean.UpLoadFileState.error);
                        if (mListener != null) {
                            mListener.onFailure(UpLoadFileJob.this, "上传失败,response为空");
                        }
                    }
                    Log.v("test", "七牛上传文件完成：" + String.valueOf(jsonObject));
                } else {
                    // Cancelled uploads also end here.
                    Log.v("test", "七牛上传文件,Upload Fail");
                    mFileBean.setnState(UpLoadFileBean.UpLoadFileState.error);
                    if (mListener != null) {
                        mListener.onFailure(UpLoadFileJob.this, "上传失败");
                    }
                }
            }
        }, uploadOptions);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the bean first so the Parcel constructor can read it back before the primitive
        // fields.
        dest.writeParcelable(mFileBean, flags);
        dest.writeInt(mProgress);
        dest.writeLong(mTotalSize);
        dest.writeLong(mUploadedSize);
        dest.writeString(errorStr);
    }
}
