/*
 * One picture-book page with its page number and image URL, parcelable so it can pass between
 * components and comparable so a list of pages sorts by page number.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绘本的一页，按页码排序
 */
public class ImageBookPageBean implements Parcelable, Comparable<ImageBookPageBean> {

    private int pageNumber;
    private String imageUrl = "";

    public ImageBookPageBean() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int compareTo(ImageBookPageBean o) {
        // Sorts ascending by page number: page 3 against page 5 gives 3 - 5 = -2, so page 3 comes
        // first, and equal numbers give 0.
        return pageNumber - o.pageNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // pageNumber is written before imageUrl, and the Parcel constructor reads them back in
        // that order.
        dest.writeInt(this.pageNumber);
        dest.writeString(this.imageUrl);
    }

    protected ImageBookPageBean(Parcel in) {
        this.pageNumber = in.readInt();
        this.imageUrl = in.readString();
    }

    public static final Creator<ImageBookPageBean> CREATOR = new Creator<ImageBookPageBean>() {
        @Override
        public ImageBookPageBean createFromParcel(Parcel source) {
            return new ImageBookPageBean(source);
        }

        @Override
        public ImageBookPageBean[] newArray(int size) {
            return new ImageBookPageBean[size];
        }
    };
}
