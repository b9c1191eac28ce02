/*
 * Carries one int code as a Parcelable; the value is written as an int by writeToParcel and
 * restored by the protected constructor through CREATOR.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateClassDynamicEventMessage implements Parcelable{

    private int what = 0;

    public UpdateClassDynamicEventMessage( int what) {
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
     * Reading anything more or less than the one int written would misalign whatever follows in
     * the same Parcel.
     */
    protected UpdateClassDynamicEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Parcelable.Creator<UpdateClassDynamicEventMessage> CREATOR = new Parcelable.Creator<UpdateClassDynamicEventMessage>() {
        @Override
        public UpdateClassDynamicEventMessage createFromParcel(Parcel source) {
            return new UpdateClassDynamicEventMessage(source);
        }

        @Override
        public UpdateClassDynamicEventMessage[] newArray(int size) {
            return new UpdateClassDynamicEventMessage[size];
        }
    };
}
