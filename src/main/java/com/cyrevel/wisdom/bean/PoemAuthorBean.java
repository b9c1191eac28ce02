/*
 * Wraps a single author name, defaulting to an empty string, so it can be passed between Android
 * components as a Parcelable.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PoemAuthorBean implements Parcelable {

    private String author = "";

    public PoemAuthorBean() {

    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.author);
    }

    /**
     * If null was set through setAuthor, readString returns null here, so the empty-string default
     * is not guaranteed after unparceling.
     */
    protected PoemAuthorBean(Parcel in) {
        this.author = in.readString();
    }

    public static final Parcelable.Creator<PoemAuthorBean> CREATOR = new Parcelable.Creator<PoemAuthorBean>() {
        @Override
        public PoemAuthorBean createFromParcel(Parcel source) {
            return new PoemAuthorBean(source);
        }

        @Override
        public PoemAuthorBean[] newArray(int size) {
            return new PoemAuthorBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
