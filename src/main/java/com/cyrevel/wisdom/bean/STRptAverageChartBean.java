/*
 * Holds three per-subject rates as doubles, for mathematics, English and Chinese. It passes them
 * through an Android Parcel so the object can move between components; STRptDetailBean carries one
 * as avgRateStat.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class STRptAverageChartBean implements Parcelable {
    private double mathRate;//数学
    private double englishRate;//英语
    private double chineseRate;//语文

    public double getMathRate() {
        return mathRate;
    }

    public void setMathRate(double mathRate) {
        this.mathRate = mathRate;
    }

    public double getEnglishRate() {
        return englishRate;
    }

    public void setEnglishRate(double englishRate) {
        this.englishRate = englishRate;
    }

    public double getChineseRate() {
        return chineseRate;
    }

    public void setChineseRate(double chineseRate) {
        this.chineseRate = chineseRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three doubles in the order math, English, Chinese. The Parcel constructor must read
     * them in this same order, since a swap would give one subject's rate to another without any
     * error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.mathRate);
        dest.writeDouble(this.englishRate);
        dest.writeDouble(this.chineseRate);
    }

    public STRptAverageChartBean() {
    }

    /**
     * Reads the doubles back in writeToParcel's order.
     */
    protected STRptAverageChartBean(Parcel in) {
        this.mathRate = in.readDouble();
        this.englishRate = in.readDouble();
        this.chineseRate = in.readDouble();
    }

    public static final Creator<STRptAverageChartBean> CREATOR = new Creator<STRptAverageChartBean>() {
        @Override
        public STRptAverageChartBean createFromParcel(Parcel source) {
            return new STRptAverageChartBean(source);
        }

        @Override
        public STRptAverageChartBean[] newArray(int size) {
            return new STRptAverageChartBean[size];
        }
    };
}
