/*
 * One region with an id, a name and a first letter, parcelable so it can be passed between
 * components; id and regionName have getters, while firstLetter only travels through the parcel.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区
 */
public class RegionAreaBean implements Parcelable {

    private int id;
    private String regionName = "";
    private String firstLetter = "";

    public RegionAreaBean() {
    }

    public int getId() {
        return id;
    }

    public String getRegionName() {
        return regionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, String, String, in the order the Parcel constructor reads them.
        dest.writeInt(this.id);
        dest.writeString(this.regionName);
        dest.writeString(this.firstLetter);
    }

    protected RegionAreaBean(Parcel in) {
        this.id = in.readInt();
        this.regionName = in.readString();
        this.firstLetter = in.readString();
    }

    public static final Creator<RegionAreaBean> CREATOR = new Creator<RegionAreaBean>() {
        @Override
        public RegionAreaBean createFromParcel(Parcel source) {
            return new RegionAreaBean(source);
        }

        @Override
        public RegionAreaBean[] newArray(int size) {
            return new RegionAreaBean[size];
        }
    };
}
