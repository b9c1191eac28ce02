/*
 * Wraps one int code in a Parcelable; writeToParcel stores it as a single int and the protected
 * constructor, reached through CREATOR, reads it back.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeActivityEventMessage implements Parcelable{

    private int what = 0;

    public HomeActivityEventMessage(int what) {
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
        // Zero means the object holds no file descriptors that need special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.what);
    }

    /**
     * Reads exactly the one int that writeToParcel wrote, so the layouts stay in step.
     */
    protected HomeActivityEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Parcelable.Creator<HomeActivityEventMessage> CREATOR = new Parcelable.Creator<HomeActivityEventMessage>() {
        @Override
        public HomeActivityEventMessage createFromParcel(Parcel source) {
            return new HomeActivityEventMessage(source);
        }

        @Override
        public HomeActivityEventMessage[] newArray(int size) {
            return new HomeActivityEventMessage[size];
        }
    };
}
