/*
 * Holds a poem subject classification entry: a code, a short name, a full name and a level,
 * defaulting to empty strings and -1. As a Parcelable it writes the three strings and then the
 * int, and the Parcel constructor reads them back in the same order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PoemSubjectBean implements Parcelable {

    private String clCode = "";
    private String clName = "";
    private String clAllName = "";
    /**
     * -1 means no level was assigned; a real level replaces it through setClLevel or the parcel.
     */
    private int clLevel = -1;

    public PoemSubjectBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clCode);
        dest.writeString(this.clName);
        dest.writeString(this.clAllName);
        dest.writeInt(this.clLevel);
    }

    /**
     * Must follow writeToParcel's order exactly; the three strings share one type, so a swap would
     * go unnoticed.
     */
    protected PoemSubjectBean(Parcel in) {
        this.clCode = in.readString();
        this.clName = in.readString();
        this.clAllName = in.readString();
        this.clLevel = in.readInt();
    }

    public static final Parcelable.Creator<PoemSubjectBean> CREATOR = new Parcelable.Creator<PoemSubjectBean>() {
        @Override
        public PoemSubjectBean createFromParcel(Parcel source) {
            return new PoemSubjectBean(source);
        }

        @Override
        public PoemSubjectBean[] newArray(int size) {
            return new PoemSubjectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClCode() {
        return clCode;
    }

    public void setClCode(String clCode) {
        this.clCode = clCode;
    }

    public String getClName() {
        return clName;
    }

    public void setClName(String clName) {
        this.clName = clName;
    }

    public String getClAllName() {
        return clAllName;
    }

    public void setClAllName(String clAllName) {
        this.clAllName = clAllName;
    }

    public int getClLevel() {
        return clLevel;
    }

    public void setClLevel(int clLevel) {
        this.clLevel = clLevel;
    }
}
