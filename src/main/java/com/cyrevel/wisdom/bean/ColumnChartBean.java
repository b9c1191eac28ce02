/*
 * Every field except day has a getter; day is still written to and read from the Parcel, so it
 * survives a round trip.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自学柱状图的一列：x 轴文字、自学次数，以及所属的日、周、月、季度
 */
public class ColumnChartBean implements Parcelable {

    private String xAxis = "";//x轴
    private int count;//自学次数
    /**
     * Has no getter; within this class it is used only for parcelling.
     */
    private int day;
    private int week;
    private int month;
    private int season;

    public ColumnChartBean() {
    }

    public int getCount() {
        return count;
    }

    public int getWeek() {
        return week;
    }

    public int getMonth() {
        return month;
    }

    public int getSeason() {
        return season;
    }

    public String getxAxis() {
        return xAxis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six fields go out in this order and the Parcel constructor reads them back in the same
        // order; adding a field to only one method shifts every later value.
        dest.writeString(this.xAxis);
        dest.writeInt(this.count);
        dest.writeInt(this.day);
        dest.writeInt(this.week);
        dest.writeInt(this.month);
        dest.writeInt(this.season);
    }

    protected ColumnChartBean(Parcel in) {
        // A null label written out comes back as null rather than as the empty default.
        this.xAxis = in.readString();
        this.count = in.readInt();
        this.day = in.readInt();
        this.week = in.readInt();
        this.month = in.readInt();
        this.season = in.readInt();
    }

    public static final Creator<ColumnChartBean> CREATOR = new Creator<ColumnChartBean>() {
        @Override
        public ColumnChartBean createFromParcel(Parcel source) {
            return new ColumnChartBean(source);
        }

        @Override
        public ColumnChartBean[] newArray(int size) {
            return new ColumnChartBean[size];
        }
    };
}
