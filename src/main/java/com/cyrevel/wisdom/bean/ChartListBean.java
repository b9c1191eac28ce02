/*
 * Groups three chart data lists, one each of ColumnChartBean, ComboChartBean and PieChartBean, and
 * moves them through a Parcel in that order. There are no setters, so callers fill or change the
 * lists through the live references the getters return.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChartListBean implements Parcelable {
    //自学的数据
    private List<ColumnChartBean> selfList = new ArrayList<>();
    //作业的数据
    private List<ComboChartBean> taskList = new ArrayList<>();
    //学习的数据
    private List<PieChartBean> studyList = new ArrayList<>();

    public ChartListBean() {
    }

    /**
     * Reads the lists in the order writeToParcel writes them, and each element type's CREATOR
     * rebuilds its entries.
     */
    protected ChartListBean(Parcel in) {
        selfList = in.createTypedArrayList(ColumnChartBean.CREATOR);
        taskList = in.createTypedArrayList(ComboChartBean.CREATOR);
        studyList = in.createTypedArrayList(PieChartBean.CREATOR);
    }

    public static final Creator<ChartListBean> CREATOR = new Creator<ChartListBean>() {
        @Override
        public ChartListBean createFromParcel(Parcel in) {
            return new ChartListBean(in);
        }

        @Override
        public ChartListBean[] newArray(int size) {
            return new ChartListBean[size];
        }
    };

    public List<ColumnChartBean> getSelfList() {
        return selfList;
    }

    public List<ComboChartBean> getTaskList() {
        return taskList;
    }

    public List<PieChartBean> getStudyList() {
        return studyList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(selfList);
        dest.writeTypedList(taskList);
        dest.writeTypedList(studyList);
    }
}
