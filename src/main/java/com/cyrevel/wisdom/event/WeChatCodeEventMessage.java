/*
 * Carries an int code and an optional string code through a Parcel: the int is written first and
 * then the string, and the constructor that CREATOR calls reads them back in that order.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatCodeEventMessage implements Parcelable{

    private int what = 0;
    /**
     * Stays the empty string under the one-argument constructor; a null passed to the two-argument
     * form or to the setter round-trips as null.
     */
    private String code = "";

    public WeChatCodeEventMessage(int what) {
        this.what = what;
    }

    public WeChatCodeEventMessage(int what, String code) {
        this.what = what;
        this.code = code;
    }


    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.what);
        dest.writeString(this.code);
    }

    /**
     * The int read must come before the string read, as in writeToParcel, or both values would be
     * taken from the wrong bytes.
     */
    protected WeChatCodeEventMessage(Parcel in) {
        this.what = in.readInt();
        this.code = in.readString();
    }

    public static final Parcelable.Creator<WeChatCodeEventMessage> CREATOR = new Parcelable.Creator<WeChatCodeEventMessage>() {
        @Override
        public WeChatCodeEventMessage createFromParcel(Parcel source) {
            return new WeChatCodeEventMessage(source);
        }

        @Override
        public WeChatCodeEventMessage[] newArray(int size) {
            return new WeChatCodeEventMessage[size];
        }
    };
}
