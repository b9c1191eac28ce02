/*
 * Holds the details of an available app version and carries them between Android components as a
 * Parcelable, written to and rebuilt from a Parcel field by field.
 */
package com.cyrevel.wisdom.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新版本信息；remark 为安装包下载地址
 */
public class AppUpdateInfo implements Parcelable {

    private String appVersion = "";
    private String appDesc = "";
    private int forceUpgrade;//1 强制升级
    private String remark = "";

    public AppUpdateInfo() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        dest.writeString(this.appDesc);
        dest.writeInt(this.forceUpgrade);
        dest.writeString(this.remark);
    }

    protected AppUpdateInfo(Parcel in) {
        this.appVersion = in.readString();
        this.appDesc = in.readString();
        this.forceUpgrade = in.readInt();
        this.remark = in.readString();
    }

    /**
     * Lets the platform rebuild instances, and arrays of them, from a Parcel, for example when the
     * object travels in an Intent extra.
     */
    public static final Creator<AppUpdateInfo> CREATOR = new Creator<AppUpdateInfo>() {
        @Override
        public AppUpdateInfo createFromParcel(Parcel source) {
            return new AppUpdateInfo(source);
        }

        @Override
        public AppUpdateInfo[] newArray(int size) {
            return new AppUpdateInfo[size];
        }
    };
}
