/*
 * Describes one unit of a book by name, id and the page number it starts on, which
 * ReadingBookBean.getReadingPage matches against page numbers. It is Parcelable, and the parcel
 * constructor reads start page, name and id in the same order writeToParcel writes them.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadingUnitBean implements Parcelable {
    /**
     * startPage : 0
     * name : title-0
     * _id : 561b67d04e1c3ff026dc90ed
     */
    private int startPage;
    private String name;
    private String _id;

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitId() {
        return _id;
    }

    public void setUnitId(String id) {
        this._id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startPage);
        dest.writeString(name);
        dest.writeString(_id);
    }

    public ReadingUnitBean() {
    }

    /**
     * Reading out of the written order would put values into the wrong fields, so this and
     * writeToParcel must change together.
     */
    protected ReadingUnitBean(Parcel in) {
        startPage = in.readInt();
        name = in.readString();
        _id = in.readString();
    }

    public static final Creator<ReadingUnitBean> CREATOR = new Creator<ReadingUnitBean>() {
        @Override
        public ReadingUnitBean createFromParcel(Parcel source) {
            return new ReadingUnitBean(source);
        }

        @Override
        public ReadingUnitBean[] newArray(int size) {
            return new ReadingUnitBean[size];
        }
    };
}
