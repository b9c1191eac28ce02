/*
 * Parcelable holder for an achievement level: code, title, rank and three integers, currValue,
 * initValue and targetValue, each defaulting to an empty string or 0. It has no nested objects, so
 * writeToParcel writes two strings and then four ints, and the Parcel constructor reads them back
 * in the same order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AchievementLevelBean implements Parcelable {
    // 成就代码
    private String achieveCode = "";
    // 获得成就名称
    private String achieveTitle = "";
    // 成就级别
    private int achieveRank = 0;
    private int currValue = 0;
    private int initValue = 0;
    private int targetValue = 0;

    public String getAchieveCode() {
        return achieveCode;
    }

    public void setAchieveCode(String achieveCode) {
        this.achieveCode = achieveCode;
    }

    public String getAchieveTitle() {
        return achieveTitle;
    }

    public void setAchieveTitle(String achieveTitle) {
        this.achieveTitle = achieveTitle;
    }

    public int getAchieveRank() {
        return achieveRank;
    }

    public void setAchieveRank(int achieveRank) {
        this.achieveRank = achieveRank;
    }

    public int getCurrValue() {
        return currValue;
    }

    public void setCurrValue(int currValue) {
        this.currValue = currValue;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the protected constructor below: code, title, rank, curr,
        // init, target. A new field must be added at the same position in both places.
        dest.writeString(this.achieveCode);
        dest.writeString(this.achieveTitle);
        dest.writeInt(this.achieveRank);
        dest.writeInt(this.currValue);
        dest.writeInt(this.initValue);
        dest.writeInt(this.targetValue);
    }

    public AchievementLevelBean() {
    }

    protected AchievementLevelBean(Parcel in) {
        // readString returns null if null was written, so a bean whose setter was given null comes
        // back with null rather than the "" default.
        this.achieveCode = in.readString();
        this.achieveTitle = in.readString();
        this.achieveRank = in.readInt();
        this.currValue = in.readInt();
        this.initValue = in.readInt();
        this.targetValue = in.readInt();
    }

    public static final Creator<AchievementLevelBean> CREATOR = new Creator<AchievementLevelBean>() {
        @Override
        public AchievementLevelBean createFromParcel(Parcel source) {
            return new AchievementLevelBean(source);
        }

        @Override
        public AchievementLevelBean[] newArray(int size) {
            return new AchievementLevelBean[size];
        }
    };
}
