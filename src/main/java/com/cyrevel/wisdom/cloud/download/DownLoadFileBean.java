/*
 * Holds the state of one download task (URL, target path, sizes, speed, two state codes, request
 * parameters and optional resource records) and makes it Parcelable so it can travel in Intents
 * and broadcast Bundles. Both public constructors give the task a fresh random UUID id and zeroed
 * counters. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them. getProgress derives a percentage from fileCurrentSize and fileSize, and getTempFilePath
 * derives a working file name from filePath.
 */
package com.cyrevel.wisdom.cloud.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;

import java.util.HashMap;
import java.util.UUID;

public class DownLoadFileBean implements Parcelable {

    /**
     * Appended to filePath by getTempFilePath, so "/sdcard/a.mp4" becomes
     * "/sdcard/a.mp4.download".
     */
    public static final String TEMP_SUFFIX = ".download";
    /**
     * A new random UUID string from each public constructor, so two beans for the same URL still
     * get different ids; the parcel constructor keeps the id that was sent.
     */
    private String downloadId;
    private String downloadURL;// 下载地址
    private String fileDes;// 文件描述
    private String filePath;// 文件存储路径
    /**
     * Kept separate from state (read through getDownLoadState); both start at 0 and neither code
     * is interpreted in this class.
     */
    private int fileDownLoadState;
    private String downloadObjectJson;
    /**
     * Created empty by both public constructors so addRequestParams can put without a null check;
     * it crosses a Parcel as a Serializable.
     */
    private HashMap<String, String> requestParams;
    private int state;// 下载状态
    private long fileSize;// 文件大小,字节数
    private long fileCurrentSize;// 文件已下载大小
    private long speed;
    private ResourceBean resourceBean;
    private ResourceDownloadBean resourceDownloadBean;

    /**
     * Required by Parcelable; it rebuilds beans through the protected Parcel constructor.
     */
    public static final Creator<DownLoadFileBean> CREATOR = new Creator<DownLoadFileBean>() {

        @Override
        public DownLoadFileBean createFromParcel(Parcel source) {
            return new DownLoadFileBean(source);
        }

        @Override
        public DownLoadFileBean[] newArray(int size) {
            return new DownLoadFileBean[size];
        }
    };

    /**
     * The read order must mirror writeToParcel field for field; adding or moving a field in only
     * one of the two shifts every later read. The resource beans come back null if null was
     * written.
     */
    protected DownLoadFileBean(Parcel in) {
        this.downloadId = in.readString();
        this.downloadURL = in.readString();
        this.fileDes = in.readString();
        this.filePath = in.readString();
        this.fileDownLoadState = in.readInt();
        this.downloadObjectJson = in.readString();
        this.requestParams = (HashMap<String, String>) in.readSerializable();
        this.state = in.readInt();
        this.fileSize = in.readLong();
        this.fileCurrentSize = in.readLong();
        this.speed = in.readLong();
        this.resourceBean = in.readParcelable(ResourceBean.class.getClassLoader());
        this.resourceDownloadBean = in.readParcelable(ResourceDownloadBean.class.getClassLoader());
    }

    /**
     * fileDes and filePath start as "", so getTempFilePath returns "" until a path is set; both
     * resource beans stay null until their setters are called.
     */
    public DownLoadFileBean(String downloadUrl) {
        this.downloadId = UUID.randomUUID().toString();
        this.downloadURL = downloadUrl;
        this.fileDes = "";
        this.filePath = "";
        this.fileDownLoadState = 0;
        this.downloadObjectJson = "";
        this.requestParams = new HashMap<>();
        this.state = 0;
        this.fileSize = 0;
        this.fileCurrentSize = 0;
        this.speed = 0;
    }

    /**
     * fileDes and filePath are stored as given, without an empty-string default.
     */
    public DownLoadFileBean(String downloadUrl, String fileDes, String filePath) {
        this.downloadId = UUID.randomUUID().toString();
        this.downloadURL = downloadUrl;
        this.fileDes = fileDes;
        this.filePath = filePath;
        this.fileDownLoadState = 0;
        this.downloadObjectJson = "";
        this.requestParams = new HashMap<>();
        this.state = 0;
        this.fileSize = 0;
        this.fileCurrentSize = 0;
        this.speed = 0;
    }

    public ResourceBean getResourceBean() {
        return resourceBean;
    }

    public void setResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }

    public ResourceDownloadBean getResourceDownloadBean() {
        return resourceDownloadBean;
    }

    public void setResourceDownloadBean(ResourceDownloadBean resourceDownloadBean) {
        this.resourceDownloadBean = resourceDownloadBean;
    }

    @Override
    public String toString() {
        // The fields are joined with no separator between a value and the next label.
        return "dowloadURl:" + downloadURL + "fileDes:" + fileDes + "filePath:" + filePath;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getFileDes() {
        return fileDes;
    }

    public void setFileDes(String fileDes) {
        this.fileDes = fileDes;
    }

    public int getFileDownLoadState() {
        return fileDownLoadState;
    }

    public String getTempFilePath() {
        // TextUtils.isEmpty covers both null and "", so no suffix-only path such as ".download" is
        // ever returned.
        if (!TextUtils.isEmpty(filePath))
            return filePath + TEMP_SUFFIX;
        return "";
    }

    public void setFileDownLoadState(int fileDownLoadState) {
        this.fileDownLoadState = fileDownLoadState;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public HashMap<String, String> getRequestParams() {
        return requestParams;
    }

    /**
     * HashMap.put replaces the value of a key that is already present.
     */
    public void addRequestParams(String key, String value) {
        requestParams.put(key, value);
    }

    public int getDownLoadState() {
        return state;
    }

    public void setDownLoadState(int state) {
        this.state = state;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileCurrentSize() {
        return fileCurrentSize;
    }

    public void setFileCurrentSize(long fileCurrentSize) {
        this.fileCurrentSize = fileCurrentSize;
    }

    /**
     * 得到下载进度
     */
    public int getProgress() {
        // An unknown size of 0 reports 0% instead of dividing by zero.
        if (fileSize == 0) {
            return 0;
        } else
            return (int) (((float) fileCurrentSize / (fileSize * 1.0f)) * 100);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadId);
        dest.writeString(this.downloadURL);
        dest.writeString(this.fileDes);
        dest.writeString(this.filePath);
        dest.writeInt(this.fileDownLoadState);
        dest.writeString(this.downloadObjectJson);
        dest.writeSerializable(this.requestParams);
        dest.writeInt(this.state);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.fileCurrentSize);
        dest.writeLong(this.speed);
        // The flags are passed on to the nested Parcelables, which the constructor reads back with
        // their own class loaders.
        dest.writeParcelable(this.resourceBean, flags);
        dest.writeParcelable(this.resourceDownloadBean, flags);
    }
}
