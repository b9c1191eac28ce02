/*
 * One source-to-target pairing in a matching or ordering answer, with a string correctness flag;
 * every field has a setter so a pair can be built on the device, and it is parcelable so it can be
 * handed between components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 连线、排序题的一组答案：source 连到 target
 */
public class MatchCorrectBean implements Parcelable {

    private String source = "";
    private String target = "";
    private String isCorrect = "";//"1" 正确 "0" 错误

    public MatchCorrectBean() {
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as source, target, isCorrect; the Parcel constructor must read them in the
        // same order or each value lands in the wrong field.
        dest.writeString(this.source);
        dest.writeString(this.target);
        dest.writeString(this.isCorrect);
    }

    protected MatchCorrectBean(Parcel in) {
        this.source = in.readString();
        this.target = in.readString();
        this.isCorrect = in.readString();
    }

    public static final Creator<MatchCorrectBean> CREATOR = new Creator<MatchCorrectBean>() {
        @Override
        public MatchCorrectBean createFromParcel(Parcel source) {
            return new MatchCorrectBean(source);
        }

        @Override
        public MatchCorrectBean[] newArray(int size) {
            return new MatchCorrectBean[size];
        }
    };
}
