/*
 * Check-in result saved after reciting a poem: a record code, share URL, creation time and day
 * count. It is read-only and parcelable so it can be handed to another component.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 背诵古诗后保存的打卡信息
 */
public class PoemShareBean implements Parcelable {

    private String code = "";//记录编号
    private String shareUrl = "";
    private String createTime = "";
    private int dayNum;//打卡天数

    public PoemShareBean() {
    }

    public String getCode() {
        return code;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDayNum() {
        return dayNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three Strings and then dayNum as an int; the Parcel constructor reads the same order,
        // and the two must stay in step.
        dest.writeString(this.code);
        dest.writeString(this.shareUrl);
        dest.writeString(this.createTime);
        dest.writeInt(this.dayNum);
    }

    protected PoemShareBean(Parcel in) {
        this.code = in.readString();
        this.shareUrl = in.readString();
        this.createTime = in.readString();
        this.dayNum = in.readInt();
    }

    public static final Creator<PoemShareBean> CREATOR = new Creator<PoemShareBean>() {
        @Override
        public PoemShareBean createFromParcel(Parcel source) {
            return new PoemShareBean(source);
        }

        @Override
        public PoemShareBean[] newArray(int size) {
            return new PoemShareBean[size];
        }
    };
}
