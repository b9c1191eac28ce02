/*
 * Parcelable carrier for a single int code, flattened as one int and rebuilt through CREATOR by
 * the protected Parcel constructor.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateClassManagementEventMessage implements Parcelable{

    private int what = 0;

    public UpdateClassManagementEventMessage( int what) {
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
     * Mirrors writeToParcel by reading the one int; CREATOR routes every unparcelled instance
     * through here.
     */
    protected UpdateClassManagementEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Parcelable.Creator<UpdateClassManagementEventMessage> CREATOR = new Parcelable.Creator<UpdateClassManagementEventMessage>() {
        @Override
        public UpdateClassManagementEventMessage createFromParcel(Parcel source) {
            return new UpdateClassManagementEventMessage(source);
        }

        @Override
        public UpdateClassManagementEventMessage[] newArray(int size) {
            return new UpdateClassManagementEventMessage[size];
        }
    };
}
