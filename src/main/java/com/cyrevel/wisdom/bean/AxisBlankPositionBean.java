/*
 * Holds the x, y, w and h floats with getters only; the Parcel constructor restores them in the
 * order writeToParcel writes them.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 坐标填空题中一个空的位置，数值是相对图片宽高的比例
 */
public class AxisBlankPositionBean implements Parcelable {

    /**
     * Multiply by the picture width for a pixel value; for example, x = 0.25 on an 800 px wide
     * image gives 200 px.
     */
    private float x;
    private float y;
    /**
     * w and h are fractions too; for example, h = 0.1 on a 600 px tall image gives a blank 60 px
     * high.
     */
    private float w;
    private float h;

    public AxisBlankPositionBean() {
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
    }

    protected AxisBlankPositionBean(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.w = in.readFloat();
        this.h = in.readFloat();
    }

    public static final Creator<AxisBlankPositionBean> CREATOR = new Creator<AxisBlankPositionBean>() {
        @Override
        public AxisBlankPositionBean createFromParcel(Parcel source) {
            return new AxisBlankPositionBean(source);
        }

        @Override
        public AxisBlankPositionBean[] newArray(int size) {
            return new AxisBlankPositionBean[size];
        }
    };
}
