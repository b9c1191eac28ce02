/*
 * Bundles the parts of a homework report: an overall HomeworkRptBean, a list of column-chart
 * entries, a star-count breakdown and a list of pie-chart slices. The Parcel stores them as two
 * single objects alternating with two typed lists.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HKRptDetailBean implements Parcelable {

    /**
     * totalStat and starStat have no default value and stay null until set or read from a Parcel.
     * writeParcelable and readParcelable carry null through.
     */
    private HomeworkRptBean totalStat;
    private List<HKRptColumnChartBean> countStat = new ArrayList<>();
    private HKRptStarChartBean starStat;
    private List<HKRptPieChartBean> taskStat = new ArrayList<>();

    public HomeworkRptBean getTotalStat() {
        return totalStat;
    }

    public void setTotalStat(HomeworkRptBean totalStat) {
        this.totalStat = totalStat;
    }

    public List<HKRptColumnChartBean> getCountStat() {
        return countStat;
    }

    public void setCountStat(List<HKRptColumnChartBean> countStat) {
        this.countStat = countStat;
    }

    public HKRptStarChartBean getStarStat() {
        return starStat;
    }

    public void setStarStat(HKRptStarChartBean starStat) {
        this.starStat = starStat;
    }

    public List<HKRptPieChartBean> getTaskStat() {
        return taskStat;
    }

    public void setTaskStat(List<HKRptPieChartBean> taskStat) {
        this.taskStat = taskStat;
    }

    public HKRptDetailBean() {

    }

    protected HKRptDetailBean(Parcel in) {
        // writeParcelable stores the class name ahead of the data, so readParcelable needs a class
        // loader to resolve it. Each bean's own loader is used here.
        totalStat = in.readParcelable(HomeworkRptBean.class.getClassLoader());
        countStat = in.createTypedArrayList(HKRptColumnChartBean.CREATOR);
        starStat = in.readParcelable(HKRptStarChartBean.class.getClassLoader());
        taskStat = in.createTypedArrayList(HKRptPieChartBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(totalStat, flags);
        // The lists go through writeTypedList, which stores no class names, so the reader supplies
        // the matching CREATOR. The single objects use writeParcelable instead.
        dest.writeTypedList(countStat);
        dest.writeParcelable(starStat, flags);
        dest.writeTypedList(taskStat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HKRptDetailBean> CREATOR = new Creator<HKRptDetailBean>() {
        @Override
        public HKRptDetailBean createFromParcel(Parcel in) {
            return new HKRptDetailBean(in);
        }

        @Override
        public HKRptDetailBean[] newArray(int size) {
            return new HKRptDetailBean[size];
        }
    };
}
