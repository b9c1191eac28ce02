/*
 * One slice of a pie chart, with a type name, a count and a whole-number percentage, all settable;
 * it is parcelable so chart data can be passed between components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 饼图的一块
 */
public class PieChartBean implements Parcelable {

    private String typeName = "";
    /**
     * typeNumber and percentRate are stored separately and neither is derived from the other here,
     * so a caller that sets the count must set the percentage as well.
     */
    private int typeNumber;
    private int percentRate;

    public PieChartBean() {
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    public int getPercentRate() {
        return percentRate;
    }

    public void setPercentRate(int percentRate) {
        this.percentRate = percentRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as String, int, int and read back in the same order by the Parcel constructor;
        // changing one side alone shifts every later value.
        dest.writeString(this.typeName);
        dest.writeInt(this.typeNumber);
        dest.writeInt(this.percentRate);
    }

    protected PieChartBean(Parcel in) {
        this.typeName = in.readString();
        this.typeNumber = in.readInt();
        this.percentRate = in.readInt();
    }

    public static final Creator<PieChartBean> CREATOR = new Creator<PieChartBean>() {
        @Override
        public PieChartBean createFromParcel(Parcel source) {
            return new PieChartBean(source);
        }

        @Override
        public PieChartBean[] newArray(int size) {
            return new PieChartBean[size];
        }
    };
}
