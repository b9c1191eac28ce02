/*
 * Holds three lists of PieChartBean entries so they can be passed through an Android Parcel.
 * writeToParcel writes totalList, kbList and kwList in that order, and the Parcel constructor
 * reads them back in the same order, so any change to one side must be made on the other too. All
 * three lists start empty rather than null, so a freshly built bean gives callers empty lists to
 * iterate.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudyRptPieChartBean implements Parcelable {
    private List<PieChartBean> totalList = new ArrayList<>();
    private List<PieChartBean> kbList = new ArrayList<>();
    private List<PieChartBean> kwList = new ArrayList<>();

    public StudyRptPieChartBean() {
    }

    public List<PieChartBean> getTotalList() {
        return totalList;
    }

    public void setTotalList(List<PieChartBean> totalList) {
        this.totalList = totalList;
    }

    public List<PieChartBean> getKbList() {
        return kbList;
    }

    public void setKbList(List<PieChartBean> kbList) {
        this.kbList = kbList;
    }

    public List<PieChartBean> getKwList() {
        return kwList;
    }

    public void setKwList(List<PieChartBean> kwList) {
        this.kwList = kwList;
    }

    /**
     * The three reads must keep the order used by writeToParcel, because each typed list is read
     * from the current parcel position.
     */
    protected StudyRptPieChartBean(Parcel in) {
        totalList = in.createTypedArrayList(PieChartBean.CREATOR);
        kbList = in.createTypedArrayList(PieChartBean.CREATOR);
        kwList = in.createTypedArrayList(PieChartBean.CREATOR);
    }

    public static final Creator<StudyRptPieChartBean> CREATOR = new Creator<StudyRptPieChartBean>() {
        @Override
        public StudyRptPieChartBean createFromParcel(Parcel in) {
            return new StudyRptPieChartBean(in);
        }

        @Override
        public StudyRptPieChartBean[] newArray(int size) {
            return new StudyRptPieChartBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a length marker for a null list, so a list set to null comes back
        // as null from createTypedArrayList rather than as an empty list.
        dest.writeTypedList(totalList);
        dest.writeTypedList(kbList);
        dest.writeTypedList(kwList);
    }
}
