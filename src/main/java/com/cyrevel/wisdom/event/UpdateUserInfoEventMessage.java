/*
 * Parcelable wrapper for a single int code, listed beside the field, that round-trips as one int
 * through writeToParcel and the CREATOR-driven constructor.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUserInfoEventMessage implements Parcelable {
    private int what = 0;//0 更新全部信息

    public UpdateUserInfoEventMessage(int what) {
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
     * Reads the one int back in the position it was written.
     */
    protected UpdateUserInfoEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Creator<UpdateUserInfoEventMessage> CREATOR = new Creator<UpdateUserInfoEventMessage>() {
        @Override
        public UpdateUserInfoEventMessage createFromParcel(Parcel source) {
            return new UpdateUserInfoEventMessage(source);
        }

        @Override
        public UpdateUserInfoEventMessage[] newArray(int size) {
            return new UpdateUserInfoEventMessage[size];
        }
    };
}
