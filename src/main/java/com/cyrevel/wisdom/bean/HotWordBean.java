/*
 * Holds one search hot word as a display string plus a second search string, and carries both
 * between Android components as a Parcelable; only word has a getter here.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 搜索热词
 */
public class HotWordBean implements Parcelable {

    private String word = "";
    private String searchWord = "";

    public HotWordBean() {
    }

    public String getWord() {
        return word;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel stores word and then searchWord, and the Parcel constructor reads them back
        // in this same order, so the two must change together.
        dest.writeString(this.word);
        dest.writeString(this.searchWord);
    }

    protected HotWordBean(Parcel in) {
        this.word = in.readString();
        this.searchWord = in.readString();
    }

    public static final Creator<HotWordBean> CREATOR = new Creator<HotWordBean>() {
        @Override
        public HotWordBean createFromParcel(Parcel source) {
            return new HotWordBean(source);
        }

        @Override
        public HotWordBean[] newArray(int size) {
            return new HotWordBean[size];
        }
    };
}
