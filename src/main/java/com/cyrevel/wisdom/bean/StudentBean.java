/*
 * Holds a classmate's user id, display name and avatar URL. It implements Parcelable so lists of
 * classmates can be handed across a Parcel; writeToParcel sends the int and then the two strings,
 * and the Parcel constructor reads them back in that order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 同班同学
 */
public class StudentBean implements Parcelable {

    private int userId;
    private String userName = "";
    private String logoUrl = "";

    public StudentBean() {
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order userId, userName, logoUrl is the contract with the Parcel constructor, so
        // reordering one side breaks decoding.
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
    }

    /**
     * Reached through CREATOR. It reads fields positionally, in step with writeToParcel.
     */
    protected StudentBean(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.logoUrl = in.readString();
    }

    /**
     * Static field Android looks up to rebuild StudentBean instances and arrays.
     */
    public static final Creator<StudentBean> CREATOR = new Creator<StudentBean>() {
        @Override
        public StudentBean createFromParcel(Parcel source) {
            return new StudentBean(source);
        }

        @Override
        public StudentBean[] newArray(int size) {
            return new StudentBean[size];
        }
    };
}
