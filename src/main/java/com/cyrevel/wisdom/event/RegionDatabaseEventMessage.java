/*
 * Parcelable wrapper for a single int code, written and read as one int by writeToParcel and the
 * Parcel constructor that CREATOR calls.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionDatabaseEventMessage implements Parcelable {
    private int what = 1;

    public RegionDatabaseEventMessage(int what) {
        this.what = what;
    }
    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.what);
    }

    /**
     * Must read the same single int writeToParcel wrote, or later data in a shared Parcel would be
     * misaligned.
     */
    protected RegionDatabaseEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Creator<RegionDatabaseEventMessage> CREATOR = new Creator<RegionDatabaseEventMessage>() {
        @Override
        public RegionDatabaseEventMessage createFromParcel(Parcel source) {
            return new RegionDatabaseEventMessage(source);
        }

        @Override
        public RegionDatabaseEventMessage[] newArray(int size) {
            return new RegionDatabaseEventMessage[size];
        }
    };
}
