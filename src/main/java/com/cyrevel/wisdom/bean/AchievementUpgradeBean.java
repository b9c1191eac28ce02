/*
 * Parcelable holder for one upgrade step of an achievement: code, rank, initValue, targetValue,
 * remark and creation time. AchievementInfoBean carries a list of these and rebuilds it through
 * this class's CREATOR, so the field order written here must stay in step with the Parcel
 * constructor.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AchievementUpgradeBean implements Parcelable {
    // 成就代码
    private String achieveCode = "";
    // 成就级别
    private int achieveRank;
    private int initValue;
    private int targetValue;
    private String remark = "";
    // 获得级别时间
    private String createTime = "";

    public String getAchieveCode() {
        return achieveCode;
    }

    public void setAchieveCode(String achieveCode) {
        this.achieveCode = achieveCode;
    }

    public int getAchieveRank() {
        return achieveRank;
    }

    public void setAchieveRank(int achieveRank) {
        this.achieveRank = achieveRank;
    }

    public int getInitValue() {
        return initValue;
    }

    public void setInitValue(int initValue) {
        this.initValue = initValue;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values are written as string, int, int, int, string, string, and the constructor
        // reads the same sequence. A Parcel holds no field names, so any mismatch makes every
        // later value be read wrongly.
        dest.writeString(this.achieveCode);
        dest.writeInt(this.achieveRank);
        dest.writeInt(this.initValue);
        dest.writeInt(this.targetValue);
        dest.writeString(this.remark);
        dest.writeString(this.createTime);
    }

    public AchievementUpgradeBean() {
    }

    protected AchievementUpgradeBean(Parcel in) {
        this.achieveCode = in.readString();
        this.achieveRank = in.readInt();
        this.initValue = in.readInt();
        this.targetValue = in.readInt();
        this.remark = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR, and createTypedArrayList in
     * AchievementInfoBean uses it to build each element. newArray only allocates an array of nulls
     * of the given size.
     */
    public static final Creator<AchievementUpgradeBean> CREATOR = new Creator<AchievementUpgradeBean>() {
        @Override
        public AchievementUpgradeBean createFromParcel(Parcel source) {
            return new AchievementUpgradeBean(source);
        }

        @Override
        public AchievementUpgradeBean[] newArray(int size) {
            return new AchievementUpgradeBean[size];
        }
    };
}
