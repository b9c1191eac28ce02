/*
 * Holds one data point for a combined chart: an x-axis label, finish and correct rates, a task
 * count, and season, day, month and week numbers. All of these are written to an Android Parcel in
 * one fixed order and read back in the same order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ComboChartBean implements Parcelable {

    private String xAxis = "";//x轴
    private int season;
    private double finishRate; //完成率
    private double correctRate; //正确率
    /**
     * Starts at -1 rather than 0, so a bean whose count was never set can be told apart from one
     * with zero tasks.
     */
    private int taskCount = -1; //任务数量
    private int day;
    private int month;
    private int week;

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

    public String getxAxis() {
        return xAxis;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public double getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public ComboChartBean() {

    }


    /**
     * The parcel order is xAxis, season, taskCount, finishRate, correctRate, day, month, week,
     * which differs from the order the fields are declared in. It must match writeToParcel
     * exactly, because a Parcel stores values by position and not by name.
     */
    protected ComboChartBean(Parcel in) {
        xAxis = in.readString();
        season = in.readInt();
        taskCount = in.readInt();
        finishRate = in.readDouble();
        correctRate = in.readDouble();
        day = in.readInt();
        month = in.readInt();
        week = in.readInt();
    }

    /**
     * Writes two ints before the two doubles. A new field must go in at the same position both
     * here and in the constructor, or every value after it shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xAxis);
        dest.writeInt(season);
        dest.writeInt(taskCount);
        dest.writeDouble(finishRate);
        dest.writeDouble(correctRate);
        dest.writeInt(day);
        dest.writeInt(month);
        dest.writeInt(week);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ComboChartBean> CREATOR = new Creator<ComboChartBean>() {
        @Override
        public ComboChartBean createFromParcel(Parcel in) {
            return new ComboChartBean(in);
        }

        @Override
        public ComboChartBean[] newArray(int size) {
            return new ComboChartBean[size];
        }
    };

}
