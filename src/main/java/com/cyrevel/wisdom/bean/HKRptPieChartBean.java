/*
 * Describes one pie-chart slice for a homework report: a task type label, its task count and a
 * whole-number percentage. They are written to and read from an Android Parcel in that order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HKRptPieChartBean implements Parcelable {
    private String taskType = "";
    private int taskNum = 0;
    /**
     * Stored as an int, so the percentage is a whole number, such as 33 and not 33.3.
     */
    private int percentRate = 0;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getPercentRate() {
        return percentRate;
    }

    public void setPercentRate(int percentRate) {
        this.percentRate = percentRate;
    }

    public HKRptPieChartBean() {

    }

    /**
     * Reads a string, an int and an int, in the order writeToParcel writes them. Changing only one
     * side misaligns the values that follow.
     */
    protected HKRptPieChartBean(Parcel in) {
        taskType = in.readString();
        taskNum = in.readInt();
        percentRate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskType);
        dest.writeInt(taskNum);
        dest.writeInt(percentRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * HKRptDetailBean uses this CREATOR with createTypedArrayList to rebuild each slice of its
     * taskStat list.
     */
    public static final Creator<HKRptPieChartBean> CREATOR = new Creator<HKRptPieChartBean>() {
        @Override
        public HKRptPieChartBean createFromParcel(Parcel in) {
            return new HKRptPieChartBean(in);
        }

        @Override
        public HKRptPieChartBean[] newArray(int size) {
            return new HKRptPieChartBean[size];
        }
    };
}
