/*
 * Holds one column of a report chart: an x-axis label, a total count and a finished count. The
 * data is read-only apart from parceling, which writes the three fields in the order the Parcel
 * constructor reads them.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业报告柱状图的一列：布置数和完成数
 */
public class HKRptColumnChartBean implements Parcelable {

    private String xAxis = "";
    private int totalCount;
    /**
     * This class does not check finishCount against totalCount, so a ratio computed from them is
     * only as good as the loaded data.
     */
    private int finishCount;

    public HKRptColumnChartBean() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFinishCount() {
        return finishCount;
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
        dest.writeString(this.xAxis);
        dest.writeInt(this.totalCount);
        dest.writeInt(this.finishCount);
    }

    protected HKRptColumnChartBean(Parcel in) {
        this.xAxis = in.readString();
        this.totalCount = in.readInt();
        this.finishCount = in.readInt();
    }

    public static final Creator<HKRptColumnChartBean> CREATOR = new Creator<HKRptColumnChartBean>() {
        @Override
        public HKRptColumnChartBean createFromParcel(Parcel source) {
            return new HKRptColumnChartBean(source);
        }

        @Override
        public HKRptColumnChartBean[] newArray(int size) {
            return new HKRptColumnChartBean[size];
        }
    };
}
