/*
 * Stores an answer id, two string arrays and an unordered flag, and moves them between Android
 * components as a Parcelable. Fields are written and read in one fixed order: id, answerContent,
 * answerText, then the flag.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleFBCorrectBean implements Parcelable {

    /**
     * The defaults are -1 and empty arrays, so a bean that was never filled has no null arrays; a
     * setter can still store null.
     */
    private int answerId = -1;
    private String[] answerContent = new String[0];
    private String[] answerText = new String[0];

    private boolean isUnsort=false;//是否无序

    public boolean isUnsort() {
        return isUnsort;
    }

    public void setUnsort(boolean unsort) {
        isUnsort = unsort;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String[] getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String[] answerContent) {
        this.answerContent = answerContent;
    }

    public String[] getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String[] answerText) {
        this.answerText = answerText;
    }

    public SingleFBCorrectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.answerId);
        // A null array is written as length -1, and createStringArray turns it back into null, so
        // it does not come back as an empty array.
        dest.writeStringArray(this.answerContent);
        dest.writeStringArray(this.answerText);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isUnsort ? (byte) 1 : (byte) 0);
    }

    protected SingleFBCorrectBean(Parcel in) {
        this.answerId = in.readInt();
        this.answerContent = in.createStringArray();
        this.answerText = in.createStringArray();
        this.isUnsort = in.readByte() != 0;
    }

    public static final Creator<SingleFBCorrectBean> CREATOR = new Creator<SingleFBCorrectBean>() {
        @Override
        public SingleFBCorrectBean createFromParcel(Parcel source) {
            return new SingleFBCorrectBean(source);
        }

        @Override
        public SingleFBCorrectBean[] newArray(int size) {
            return new SingleFBCorrectBean[size];
        }
    };
}
