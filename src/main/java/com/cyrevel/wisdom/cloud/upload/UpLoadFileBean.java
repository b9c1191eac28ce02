/*
 * Describes one file to upload: its local path, target directory, upload endpoint and a state
 * drawn from UpLoadFileState. It implements Parcelable so it can travel in an Intent to the upload
 * service; the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.cyrevel.wisdom.cloud.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class UpLoadFileBean implements Parcelable {

    /**
     * Reads url, filePath, nState and webFileDir in the exact order writeToParcel writes them;
     * reordering either side would put values into the wrong fields.
     */
    protected UpLoadFileBean(Parcel in) {
        url = in.readString();
        filePath = in.readString();
        nState = in.readInt();
        webFileDir = in.readString();
    }

    /**
     * Required by Parcelable so Intent extras and readParcelable can rebuild beans of this class.
     */
    public static final Creator<UpLoadFileBean> CREATOR = new Creator<UpLoadFileBean>() {
        @Override
        public UpLoadFileBean createFromParcel(Parcel in) {
            return new UpLoadFileBean(in);
        }

        @Override
        public UpLoadFileBean[] newArray(int size) {
            return new UpLoadFileBean[size];
        }
    };


    /**
     * unneedupload = -12;//不需要上传
     */
    public static class UpLoadFileState {
        /**
         * The job sets these states in turn: wait by default, then start on the first progress
         * callback, uploading on each one, and scuess or error when it ends.
         */
        public static final int wait = -11;
        public static final int unneedupload = -12;
        public static final int start = 10;
        public static final int uploading = 11;
        public static final int scuess = 12;
        public static final int error = 13;
    }

    /**
     * Default endpoint; the Parcel constructor and setUrl overwrite it.
     */
    private String url = "http://h.example/file/fileUpload.do";
    private String filePath = "";
    /**
     * New beans start in wait until an upload job reports progress.
     */
    private int nState = UpLoadFileState.wait;

    /**
     * url keeps its default and nState stays wait.
     */
    public UpLoadFileBean(String filePath, String webFileDir) {
        this.filePath = filePath;
        this.webFileDir = webFileDir;
    }

    /**
     * Returns a new empty map on each call.
     */
    public HashMap<String, String> getUpLoadParams() {
        return new HashMap<>();
    }

    /**
     * Field initializers run before constructor bodies, so this default is replaced by the
     * constructor argument or by the Parcel value.
     */
    private String webFileDir = "";


    public int getnState() {
        return nState;
    }

    public void setnState(int nState) {
        this.nState = nState;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the wire format read by the Parcel constructor.
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeInt(nState);
        dest.writeString(webFileDir);
    }
}
