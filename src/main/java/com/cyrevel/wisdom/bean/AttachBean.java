/*
 * Models one attachment that can point at a remote url, a local file path, or both, with its type,
 * upload state, correction audio and text, and size fields. Gson builds it from the JSON array
 * passed to parseList, and a Parcel carries all twelve fields in one fixed order. getBrowFileUrl
 * and needtoUpload use url, fileSdCardPath, type and fileState to pick the source to show and to
 * decide whether the file still has to be sent. initImageSize fills w and h from the local image,
 * and getWidthValue and getHeightValue parse them back to floats.
 */
package com.cyrevel.wisdom.bean;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachBean implements Parcelable {

    @Expose
    private String url = "";
    @Expose(serialize = false)
    private String discription = "";
    @Expose(serialize = false)
    private String fileSdCardPath = "";
    @Expose
    private String type = "";
    @Expose(serialize = false)
    private int fileState = 0;
    @Expose
    private String correctAudioUrl = "";
    @Expose
    private String correctText = "";
    /**
     * Width and height are kept as strings; initImageSize writes them, and getWidthValue and
     * getHeightValue turn them back into floats, giving 0 when empty or not numeric.
     */
    @Expose
    private String w = "";
    @Expose
    private String h = "";

    @Expose(serialize = false)
    private int displayWidth = -1;
    private int displayHeight = -1;

    private int fileProgress = -1;


    public AttachBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value into the wrong field.
     */
    protected AttachBean(Parcel in) {
        url = in.readString();
        discription = in.readString();
        fileSdCardPath = in.readString();
        type = in.readString();
        fileState = in.readInt();
        correctAudioUrl = in.readString();
        correctText = in.readString();
        w = in.readString();
        h = in.readString();
        displayWidth = in.readInt();
        displayHeight = in.readInt();
        fileProgress = in.readInt();
    }

    /**
     * Only the local path and type are set, so url stays empty and needtoUpload returns true.
     */
    public AttachBean(String fileSdCardPath, String type) {
        this.type = type;
        this.fileSdCardPath = fileSdCardPath;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public String getWidth() {
        return w;
    }

    public void setWidth(String w) {
        this.w = w;
    }

    public String getHeight() {
        return h;
    }

    public void setHeight(String h) {
        this.h = h;
    }

    public void initImageSize() {
        // Only an image with a local path is measured; any other attachment gets a fixed 300 by
        // 300.
        if (!TextUtils.isEmpty(fileSdCardPath) && type.equals("image")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
            // allocating pixels; if decoding fails, both are -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileSdCardPath, options);
            // The float cast gives the string a decimal part, e.g. a 1080-pixel width is stored as
            // "1080.0", which parseData still reads as 1080f.
            w = "" + (float) options.outWidth;
            h = "" + (float) options.outHeight;
        } else {
            w = "300";
            h = "300";
        }
    }

    public int getFileProgress() {
        return fileProgress;
    }

    public void setFileProgress(int fileProgress) {
        this.fileProgress = fileProgress;
    }

    public String getCorrectAudioUrl() {
        return correctAudioUrl;
    }

    public void setCorrectAudioUrl(String correctAudioUrl) {
        this.correctAudioUrl = correctAudioUrl;
    }

    public String getCorrectText() {
        return correctText;
    }

    public void setCorrectText(String correctText) {
        this.correctText = correctText;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    //附件描述
    public String getDiscription() {
        // Turns a null description into an empty string and keeps it in the field.
        if (TextUtils.isEmpty(discription)) {
            discription = "";
        }
        return discription;
    }

    //网络地址，若是网络地址，则在浏览时，使用网络路径
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //读取本地SD卡文件时使用,没有网络路径，则读取本地SD卡路径
    public String getFileSdCardPath() {
        return fileSdCardPath;
    }

    public void setFileSdCardPath(String fileSdCardPath) {
        this.fileSdCardPath = fileSdCardPath;
    }


    //文件类型
    public String getFileType() {
        return type;
    }

    public void setFileType(String type) {
        this.type = type;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getBrowFileUrl() {
        String rs = "";
        // Audio prefers the local copy: with fileSdCardPath "/sdcard/a.mp3" and a url both set,
        // the path is returned. Other types prefer the url and fall back to the path, so either
        // branch returns the other source when its first choice is empty.
        if (type.equals("audio")) {
            if (!CommonUtils.nullToString(fileSdCardPath).equals("")) {
                rs = getFileSdCardPath();
            } else {
                rs = getUrl();
            }
        } else {
            if (!CommonUtils.nullToString(url).equals("")) {
                rs = getUrl();
            } else {
                rs = getFileSdCardPath();
            }
        }
        return rs;
    }

    public boolean needtoUpload() {
        // An attachment without a url always needs uploading; one with a url needs it only when
        // fileState equals 13.
        if (!isWebUrl()) {
            return true;
        } else {
//            判断文件状态
            return fileState == 13;
        }
    }

    public boolean isWebUrl() {
        return !TextUtils.isEmpty(CommonUtils.nullToString(url));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor.
        dest.writeString(url);
        dest.writeString(discription);
        dest.writeString(fileSdCardPath);
        dest.writeString(type);
        dest.writeInt(fileState);
        dest.writeString(correctAudioUrl);
        dest.writeString(correctText);
        dest.writeString(w);
        dest.writeString(h);
        dest.writeInt(displayWidth);
        dest.writeInt(displayHeight);
        dest.writeInt(fileProgress);
    }

    public float getWidthValue() {
        return parseData(w);
    }

    private float parseData(String value) {
        // Null or empty text, and text that Float.parseFloat rejects, both yield 0, e.g. "abc"
        // gives 0 while "300" gives 300f.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public float getHeightValue() {
        return parseData(h);
    }

    /**
     * 附件 JSON 数组（attachUrl）解析成列表；空串或解析失败时为空列表
     */
    public static List<AttachBean> parseList(String json) {
        List<AttachBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the List<AttachBean> element type, so
                // Gson builds AttachBean objects and maps JSON keys by field name.
                list = new Gson().fromJson(json, new TypeToken<List<AttachBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty input, malformed JSON or a JSON null all end as a new empty list, so callers never
        // get null.
        return list == null ? new ArrayList<AttachBean>() : list;
    }

    public static final Creator<AttachBean> CREATOR = new Creator<AttachBean>() {
        @Override
        public AttachBean createFromParcel(Parcel in) {
            return new AttachBean(in);
        }

        @Override
        public AttachBean[] newArray(int size) {
            return new AttachBean[size];
        }
    };
}
