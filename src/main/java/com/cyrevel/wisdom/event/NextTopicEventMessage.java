/*
 * Parcelable holder for one int code whose values are listed beside the field; it round-trips
 * through a Parcel as a single int.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class NextTopicEventMessage implements Parcelable {

    private int what = 0;//0 不自动进入下一题，1 自动进入下一题，不播放动画， 2自动进入下一题，播放动画

    /**
     * The no-argument form leaves what at 0.
     */
    public NextTopicEventMessage() {
    }

    public NextTopicEventMessage(int what) {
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
     * Consumes the single int written by writeToParcel; adding a field means changing both methods
     * in the same order.
     */
    protected NextTopicEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Parcelable.Creator<NextTopicEventMessage> CREATOR = new Parcelable.Creator<NextTopicEventMessage>() {
        @Override
        public NextTopicEventMessage createFromParcel(Parcel source) {
            return new NextTopicEventMessage(source);
        }

        @Override
        public NextTopicEventMessage[] newArray(int size) {
            return new NextTopicEventMessage[size];
        }
    };
}
