/*
 * Parcelable holder of a grade code and its display name, both strings that default to empty.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绘本的年龄段（年级）
 */
public class AgeGroupBean implements Parcelable {

    private String grade = "";
    private String gradeName = "";

    public AgeGroupBean() {
    }

    public String getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Sets only the name and leaves grade empty.
     */
    public AgeGroupBean(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes grade and then gradeName; the Parcel constructor must read them in that same
        // order.
        dest.writeString(this.grade);
        dest.writeString(this.gradeName);
    }

    protected AgeGroupBean(Parcel in) {
        // A null string round-trips as null, so after unparcelling these fields may no longer be
        // empty strings.
        this.grade = in.readString();
        this.gradeName = in.readString();
    }

    public static final Creator<AgeGroupBean> CREATOR = new Creator<AgeGroupBean>() {
        @Override
        public AgeGroupBean createFromParcel(Parcel source) {
            return new AgeGroupBean(source);
        }

        @Override
        public AgeGroupBean[] newArray(int size) {
            return new AgeGroupBean[size];
        }
    };
}
