/*
 * Holds one student and that student's progress on a piece of work: identity, completion counts, a
 * score as text and as a number, a correct rate, time used and a checked flag for selection. Only
 * userId, userName and className carry @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation serializes just those three, while a plain Gson ignores the
 * annotation. Every field, including checked, goes through the parcel in one fixed order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 作业、练习中的学生及其完成情况
 */
public class HKStudentBean implements Parcelable {

    @Expose
    private int userId;
    @Expose
    private String userName = "";
    private String logoUrl = "";
    @Expose
    private String className = "";
    /**
     * Per its comment, 1 means finished; recordStatus below holds the finer state.
     */
    private int status;//1 已完成
    private int recordStatus;//0 未做 1 已提交 2 已批改可再做 3 批改完成
    private int finishCount;
    private int totalCount;
    /**
     * The text score and scoreValue are separate fields, and nothing here keeps them in step.
     */
    private String score = "";//评分
    private float scoreValue;
    private double correctRate;
    private int userDuration;//用时，秒
    private String updateTime = "";
    private boolean checked;

    public HKStudentBean() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getStatus() {
        return status;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getScore() {
        return score;
    }

    public float getScoreValue() {
        return scoreValue;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public int getUserDuration() {
        return userDuration;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor exactly, or the values read back
        // shift into the wrong fields.
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
        dest.writeString(this.className);
        dest.writeInt(this.status);
        dest.writeInt(this.recordStatus);
        dest.writeInt(this.finishCount);
        dest.writeInt(this.totalCount);
        dest.writeString(this.score);
        dest.writeFloat(this.scoreValue);
        dest.writeDouble(this.correctRate);
        dest.writeInt(this.userDuration);
        dest.writeString(this.updateTime);
        // The boolean is written as byte 1 or 0; the constructor treats any non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected HKStudentBean(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.logoUrl = in.readString();
        this.className = in.readString();
        this.status = in.readInt();
        this.recordStatus = in.readInt();
        this.finishCount = in.readInt();
        this.totalCount = in.readInt();
        this.score = in.readString();
        this.scoreValue = in.readFloat();
        this.correctRate = in.readDouble();
        this.userDuration = in.readInt();
        this.updateTime = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<HKStudentBean> CREATOR = new Creator<HKStudentBean>() {
        @Override
        public HKStudentBean createFromParcel(Parcel source) {
            return new HKStudentBean(source);
        }

        @Override
        public HKStudentBean[] newArray(int size) {
            return new HKStudentBean[size];
        }
    };
}
