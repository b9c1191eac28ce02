/*
 * Wraps a single action string so it can travel in a Parcel. writeToParcel writes the string, and
 * CREATOR hands the Parcel to the matching constructor to read it back.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserMircoVideoActionBean implements Parcelable {

    /**
     * Has no initializer, so it stays null until set; a null is written and read back as null.
     */
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
    }

    public UserMircoVideoActionBean() {
    }

    public UserMircoVideoActionBean(String action) {
        this.action = action;
    }


    protected UserMircoVideoActionBean(Parcel in) {
        this.action = in.readString();
    }

    public static final Parcelable.Creator<UserMircoVideoActionBean> CREATOR = new Parcelable.Creator<UserMircoVideoActionBean>() {
        @Override
        public UserMircoVideoActionBean createFromParcel(Parcel source) {
            return new UserMircoVideoActionBean(source);
        }

        @Override
        public UserMircoVideoActionBean[] newArray(int size) {
            return new UserMircoVideoActionBean[size];
        }
    };
}
