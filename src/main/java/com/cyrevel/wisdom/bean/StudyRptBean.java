/*
 * Carries a study report summary, a duration, a book count and a hobby string, between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor both use the order
 * duration, bookNum, hobby, so a new field has to be added to both at the same position.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyRptBean implements Parcelable {
    private int duration;
    private int bookNum;
    private String hobby;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public StudyRptBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeInt(this.bookNum);
        dest.writeString(this.hobby);
    }

    protected StudyRptBean(Parcel in) {
        // Reads back in the order writeToParcel wrote; hobby comes back null if it was written as
        // null.
        this.duration = in.readInt();
        this.bookNum = in.readInt();
        this.hobby = in.readString();
    }

    public static final Creator<StudyRptBean> CREATOR = new Creator<StudyRptBean>() {
        @Override
        public StudyRptBean createFromParcel(Parcel source) {
            return new StudyRptBean(source);
        }

        @Override
        public StudyRptBean[] newArray(int size) {
            return new StudyRptBean[size];
        }
    };
}
