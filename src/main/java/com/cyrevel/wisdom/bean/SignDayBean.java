/*
 * Wraps a single day count that can move between Android components as a Parcelable.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignDayBean implements Parcelable {

    /**
     * Starts at -1 and stays -1 until it is set, both on a new bean and after a parcel round trip,
     * because the int is written and read back unchanged.
     */
    public int dayNum = -1;

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }


    public SignDayBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only this one int is written, so the Parcel constructor reads exactly one int back.
        dest.writeInt(this.dayNum);
    }

    protected SignDayBean(Parcel in) {
        this.dayNum = in.readInt();
    }

    public static final Creator<SignDayBean> CREATOR = new Creator<SignDayBean>() {
        @Override
        public SignDayBean createFromParcel(Parcel source) {
            return new SignDayBean(source);
        }

        @Override
        public SignDayBean[] newArray(int size) {
            return new SignDayBean[size];
        }
    };
}
