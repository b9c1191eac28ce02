/*
 * Holds a school's id and name. It implements Parcelable so the pair can cross a Parcel;
 * writeToParcel and the Parcel constructor move the int first, then the string.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学校
 */
public class SchoolBean implements Parcelable {

    private int id;
    private String schoolName = "";

    public SchoolBean() {
    }

    public int getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order (id, then schoolName) must match the reads in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.schoolName);
    }

    protected SchoolBean(Parcel in) {
        this.id = in.readInt();
        this.schoolName = in.readString();
    }

    /**
     * Looked up by Android to rebuild SchoolBean instances and arrays from a Parcel.
     */
    public static final Creator<SchoolBean> CREATOR = new Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel source) {
            return new SchoolBean(source);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            return new SchoolBean[size];
        }
    };
}
