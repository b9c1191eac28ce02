/*
 * Holds one point of a study-report line chart: the x-axis label as a string and a duration as an
 * int. It can cross a Parcel, with writeToParcel and the Parcel constructor moving the label first
 * and then the duration.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学习报告折线图的一点
 */
public class StudyRptLineChartBean implements Parcelable {

    /**
     * Label for the point's position on the x axis, kept as text rather than a number.
     */
    private String xAxis = "";
    private int duration;

    public StudyRptLineChartBean() {
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Accessor for xAxis. Its lower-case x after "get" matters to any caller or tool that relies
     * on bean-style accessor names.
     */
    public String getxAxis() {
        return xAxis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The label goes first, then the duration. The constructor must read them in this order.
        dest.writeString(this.xAxis);
        dest.writeInt(this.duration);
    }

    protected StudyRptLineChartBean(Parcel in) {
        this.xAxis = in.readString();
        this.duration = in.readInt();
    }

    /**
     * Looked up by Android to rebuild points and arrays of points from a Parcel.
     */
    public static final Creator<StudyRptLineChartBean> CREATOR = new Creator<StudyRptLineChartBean>() {
        @Override
        public StudyRptLineChartBean createFromParcel(Parcel source) {
            return new StudyRptLineChartBean(source);
        }

        @Override
        public StudyRptLineChartBean[] newArray(int size) {
            return new StudyRptLineChartBean[size];
        }
    };
}
