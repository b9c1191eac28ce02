/*
 * The answer one user gave to one question, with time spent and score rate, flattened into a
 * Parcel so it can move between Android components. A sub-question points to its parent through
 * pid, and results keep their top-level default until setPid says otherwise.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一道题的作答结果，pid 不为 -1 时是小题
 */
public class TopicResult implements Parcelable {

    private int id;
    /**
     * Stays -1 unless setPid is called, so a result built with the no-argument constructor counts
     * as top-level.
     */
    private int pid = -1;
    private String itemType = "";
    private String answer = "";
    private int userDuration;
    /**
     * Has no setter; in this class only the Parcel constructor assigns it, otherwise it stays 0.0.
     */
    private double correctRate;//得分率，1 为全对

    public TopicResult() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getUserDuration() {
        return userDuration;
    }

    public void setUserDuration(int userDuration) {
        this.userDuration = userDuration;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values go out in the fixed order int, int, String, String, int, double; the Parcel
        // constructor must read the same sequence or every later field is misread.
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeString(this.itemType);
        dest.writeString(this.answer);
        dest.writeInt(this.userDuration);
        dest.writeDouble(this.correctRate);
    }

    protected TopicResult(Parcel in) {
        // Mirrors writeToParcel line for line; adding a field means adding it at the same position
        // in both places.
        this.id = in.readInt();
        this.pid = in.readInt();
        this.itemType = in.readString();
        this.answer = in.readString();
        this.userDuration = in.readInt();
        this.correctRate = in.readDouble();
    }

    public static final Creator<TopicResult> CREATOR = new Creator<TopicResult>() {
        @Override
        public TopicResult createFromParcel(Parcel source) {
            return new TopicResult(source);
        }

        @Override
        public TopicResult[] newArray(int size) {
            return new TopicResult[size];
        }
    };
}
