/*
 * Holds an int action code and an int index as a Parcelable; both are written as two ints and read
 * back in the same order by the protected Parcel constructor, which CREATOR calls.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseImageEventMessage implements Parcelable {

    private int what = 0;
    private int index = -1;

    public BrowseImageEventMessage(int what, int index) {
        this.what = what;
        this.index = index;
    }


    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.what);
        dest.writeInt(this.index);
    }

    /**
     * Order matches writeToParcel, what first and then index; since both are ints, a swapped read
     * would not fail but would silently exchange the two values.
     */
    protected BrowseImageEventMessage(Parcel in) {
        this.what = in.readInt();
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<BrowseImageEventMessage> CREATOR = new Parcelable.Creator<BrowseImageEventMessage>() {
        @Override
        public BrowseImageEventMessage createFromParcel(Parcel source) {
            return new BrowseImageEventMessage(source);
        }

        @Override
        public BrowseImageEventMessage[] newArray(int size) {
            // Only allocates a typed array of nulls for the framework to fill.
            return new BrowseImageEventMessage[size];
        }
    };
}
