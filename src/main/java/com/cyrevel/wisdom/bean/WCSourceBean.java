/*
 * Carries a question source's code and display name and can be passed through an Intent or Bundle
 * as a Parcelable.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错题的来源
 */
public class WCSourceBean implements Parcelable {

    private String source = "";
    private String sourceName = "";

    public WCSourceBean() {
    }

    public String getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor: source first, then
        // sourceName.
        dest.writeString(this.source);
        dest.writeString(this.sourceName);
    }

    protected WCSourceBean(Parcel in) {
        // readString returns null when null was written, so unparceled fields can be null despite
        // the empty-string defaults.
        this.source = in.readString();
        this.sourceName = in.readString();
    }

    public static final Creator<WCSourceBean> CREATOR = new Creator<WCSourceBean>() {
        @Override
        public WCSourceBean createFromParcel(Parcel source) {
            return new WCSourceBean(source);
        }

        @Override
        public WCSourceBean[] newArray(int size) {
            return new WCSourceBean[size];
        }
    };
}
