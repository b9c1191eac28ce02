/*
 * Holds the image url and an integer width and height, which are read back from a Parcel in the
 * same order they are written.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 坐标填空题的底图
 */
public class AxisFBImageBean implements Parcelable {

    private String url = "";
    /**
     * There are no setters, so within this class only the Parcel constructor changes these sizes.
     */
    private int w;
    private int h;

    public AxisFBImageBean() {
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
    }

    protected AxisFBImageBean(Parcel in) {
        // A null url written out is read back as null, not as the empty default.
        this.url = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
    }

    public static final Creator<AxisFBImageBean> CREATOR = new Creator<AxisFBImageBean>() {
        @Override
        public AxisFBImageBean createFromParcel(Parcel source) {
            return new AxisFBImageBean(source);
        }

        @Override
        public AxisFBImageBean[] newArray(int size) {
            return new AxisFBImageBean[size];
        }
    };
}
