/*
 * One tappable area on a page of a point-reading book, with an id, its audio URL, position and
 * size, and a settable index. getRectF turns the position and size into a rectangle, and the class
 * is parcelable.
 */
package com.cyrevel.wisdom.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点读书页面上的一个点读区域，坐标为原图像素
 */
public class ReadingPageSectionBean implements Parcelable {

    private String _id = "";
    private String audioUrl = "";
    private float x;
    private float y;
    private float w;
    private float h;
    private int index;

    public ReadingPageSectionBean() {
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSectionId() {
        return _id;
    }

    /**
     * Converts width and height into right and bottom edges: x=10, y=20, w=100, h=50 gives
     * RectF(10, 20, 110, 70). Each call builds a new RectF, and no scaling is applied.
     */
    public RectF getRectF() {
        return new RectF(x, y, x + w, y + h);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two Strings, four floats and then index are written, and the Parcel constructor reads
        // them back in the same order.
        dest.writeString(this._id);
        dest.writeString(this.audioUrl);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
        dest.writeInt(this.index);
    }

    protected ReadingPageSectionBean(Parcel in) {
        this._id = in.readString();
        this.audioUrl = in.readString();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.w = in.readFloat();
        this.h = in.readFloat();
        this.index = in.readInt();
    }

    public static final Creator<ReadingPageSectionBean> CREATOR = new Creator<ReadingPageSectionBean>() {
        @Override
        public ReadingPageSectionBean createFromParcel(Parcel source) {
            return new ReadingPageSectionBean(source);
        }

        @Override
        public ReadingPageSectionBean[] newArray(int size) {
            return new ReadingPageSectionBean[size];
        }
    };
}
