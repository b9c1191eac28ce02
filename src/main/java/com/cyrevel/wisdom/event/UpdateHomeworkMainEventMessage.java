/*
 * Wraps an int code in a Parcelable: writeToParcel emits it as one int and the protected
 * constructor, called from CREATOR, reads it back.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateHomeworkMainEventMessage implements Parcelable{

    private int what = 0;

    public UpdateHomeworkMainEventMessage(int what) {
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
     * Reads the single int back; the read order must follow any change made to writeToParcel.
     */
    protected UpdateHomeworkMainEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Parcelable.Creator<UpdateHomeworkMainEventMessage> CREATOR = new Parcelable.Creator<UpdateHomeworkMainEventMessage>() {
        @Override
        public UpdateHomeworkMainEventMessage createFromParcel(Parcel source) {
            return new UpdateHomeworkMainEventMessage(source);
        }

        @Override
        public UpdateHomeworkMainEventMessage[] newArray(int size) {
            return new UpdateHomeworkMainEventMessage[size];
        }
    };
}
