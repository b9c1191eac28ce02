/*
 * Bundles four statistics objects: a list of STRptLineChartBean entries, an STRptPieChartBean, a
 * SelfTestRptBean and an STRptAverageChartBean of rates. writeToParcel and the Parcel constructor
 * move all four through an Android Parcel in a fixed order, so the whole set can be passed between
 * components as one object.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class STRptDetailBean implements Parcelable {
    /**
     * Only countStat has a default; the other three stay null until set or read from a parcel.
     */
    private List<STRptLineChartBean> countStat = new ArrayList<>();
    private STRptPieChartBean ratioStat;
    private SelfTestRptBean totalStat;
    private STRptAverageChartBean avgRateStat;

    public List<STRptLineChartBean> getCountStat() {
        return countStat;
    }

    public void setCountStat(List<STRptLineChartBean> countStat) {
        this.countStat = countStat;
    }

    public STRptPieChartBean getRatioStat() {
        return ratioStat;
    }

    public void setRatioStat(STRptPieChartBean ratioStat) {
        this.ratioStat = ratioStat;
    }

    public SelfTestRptBean getTotalStat() {
        return totalStat;
    }

    public void setTotalStat(SelfTestRptBean totalStat) {
        this.totalStat = totalStat;
    }

    public STRptAverageChartBean getAvgRateStat() {
        return avgRateStat;
    }

    public void setAvgRateStat(STRptAverageChartBean avgRateStat) {
        this.avgRateStat = avgRateStat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes through writeTypedList, which stores elements without class names. Each
        // single object goes through writeParcelable, which also records its class name so the
        // reader can find its CREATOR; a null object is written as a null marker.
        dest.writeTypedList(this.countStat);
        dest.writeParcelable(this.ratioStat, flags);
        dest.writeParcelable(this.totalStat, flags);
        dest.writeParcelable(this.avgRateStat, flags);
    }

    public STRptDetailBean() {
    }

    /**
     * Reads in writeToParcel's order. readParcelable resolves the recorded class name with the
     * given class loader and returns null where a null object was written.
     */
    protected STRptDetailBean(Parcel in) {
        this.countStat = in.createTypedArrayList(STRptLineChartBean.CREATOR);
        this.ratioStat = in.readParcelable(STRptPieChartBean.class.getClassLoader());
        this.totalStat = in.readParcelable(SelfTestRptBean.class.getClassLoader());
        this.avgRateStat = in.readParcelable(STRptAverageChartBean.class.getClassLoader());
    }

    public static final Creator<STRptDetailBean> CREATOR = new Creator<STRptDetailBean>() {
        @Override
        public STRptDetailBean createFromParcel(Parcel source) {
            return new STRptDetailBean(source);
        }

        @Override
        public STRptDetailBean[] newArray(int size) {
            return new STRptDetailBean[size];
        }
    };
}
