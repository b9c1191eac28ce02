/*
 * Holds one entry of a count series. It has counts for Chinese, mathematics and English plus a
 * total, the period given as season, day, month and week, and an x-axis label. writeToParcel and
 * the Parcel constructor copy all nine fields in one fixed order, and STRptDetailBean carries a
 * list of these as countStat.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class STRptLineChartBean implements Parcelable {
    private int chineseCount = 0;//语文
    private int mathCount = 0;//数学
    private int englishCount = 0;//英语
    /**
     * totalCount is stored as given, not computed from the three subject counts, and nothing here
     * checks that it equals their sum.
     */
    private int totalCount = 0;//总数
    private int season = 0;
    /**
     * day, month and week have no initializer but still start at 0 as int fields, the same as
     * season.
     */
    private int day;
    private int month;
    private int week;
    /**
     * xAxis starts as "", so a fresh instance gives an empty label rather than null; a null
     * written to a parcel still reads back as null.
     */
    private String xAxis = "";

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getChineseCount() {
        return chineseCount;
    }

    public void setChineseCount(int chineseCount) {
        this.chineseCount = chineseCount;
    }

    public int getMathCount() {
        return mathCount;
    }

    public void setMathCount(int mathCount) {
        this.mathCount = mathCount;
    }

    public int getEnglishCount() {
        return englishCount;
    }

    public void setEnglishCount(int englishCount) {
        this.englishCount = englishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public String getxAxis() {
        return xAxis;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public STRptLineChartBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight ints, then one string, and the constructor must read the same sequence. Because
     * the eight ints share a type, a reordering would swap counts or period values without any
     * error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chineseCount);
        dest.writeInt(this.mathCount);
        dest.writeInt(this.englishCount);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.season);
        dest.writeInt(this.day);
        dest.writeInt(this.month);
        dest.writeInt(this.week);
        dest.writeString(this.xAxis);
    }

    /**
     * Reads in writeToParcel's order, replacing every default.
     */
    protected STRptLineChartBean(Parcel in) {
        this.chineseCount = in.readInt();
        this.mathCount = in.readInt();
        this.englishCount = in.readInt();
        this.totalCount = in.readInt();
        this.season = in.readInt();
        this.day = in.readInt();
        this.month = in.readInt();
        this.week = in.readInt();
        this.xAxis = in.readString();
    }

    public static final Creator<STRptLineChartBean> CREATOR = new Creator<STRptLineChartBean>() {
        @Override
        public STRptLineChartBean createFromParcel(Parcel source) {
            return new STRptLineChartBean(source);
        }

        @Override
        public STRptLineChartBean[] newArray(int size) {
            return new STRptLineChartBean[size];
        }
    };
}
