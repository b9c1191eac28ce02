/*
 * Groups regions under one first letter and presents the group as a flat list whose item 0 is the
 * letter, followed by the regions. It is Parcelable, writing the region list as a typed list
 * before the letter.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RegionAreaFirstLetterBean implements Parcelable {

    private List<RegionAreaBean> regionList = new ArrayList<>();
    private String firstLetter;

    public RegionAreaFirstLetterBean() {
    }

    protected RegionAreaFirstLetterBean(Parcel in) {
        regionList = in.createTypedArrayList(RegionAreaBean.CREATOR);
        firstLetter = in.readString();
    }

    public static final Creator<RegionAreaFirstLetterBean> CREATOR = new Creator<RegionAreaFirstLetterBean>() {
        @Override
        public RegionAreaFirstLetterBean createFromParcel(Parcel in) {
            return new RegionAreaFirstLetterBean(in);
        }

        @Override
        public RegionAreaFirstLetterBean[] newArray(int size) {
            return new RegionAreaFirstLetterBean[size];
        }
    };

    public List<RegionAreaBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionAreaBean> regionList) {
        this.regionList = regionList;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Position 0 returns the letter as a String, and any other position p returns regionList.get(p
     * - 1), so with three regions positions 1 to 3 map to indices 0 to 2. With no regions every
     * position but 0 returns null.
     */
    public Object getItem(int position){
        if(position == 0){
            return firstLetter;
        }else{
            if (regionList == null || regionList.size() == 0) {
                return null;
            }
            return regionList.get(position - 1);
        }
    }

    /**
     * A null or empty list counts as zero items, which hides the letter too; otherwise the count
     * is the region count plus one for the letter, so three regions give 4.
     */
    public int getItemCount() {
        if (regionList == null || regionList.size() == 0) {
            return 0;
        }
        return regionList.size() + 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(regionList);
        dest.writeString(firstLetter);
    }
}
