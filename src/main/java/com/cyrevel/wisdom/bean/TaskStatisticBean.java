/*
 * Carries one task's statistics: a list of TopicModelBean models and an overall correct rate. It
 * is passed through a Parcel, with the list written first and the rate second.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TaskStatisticBean implements Parcelable {
    private List<TopicModelBean> modelList = new ArrayList<>();
    /**
     * Stays 0 until it is set, so an unset rate cannot be told apart from a real rate of zero.
     */
    private double correctRate = 0;

    public TaskStatisticBean() {
    }

    /**
     * Reads the typed list before the double to match writeToParcel; reversing the two would
     * misread both values.
     */
    protected TaskStatisticBean(Parcel in) {
        modelList = in.createTypedArrayList(TopicModelBean.CREATOR);
        correctRate = in.readDouble();
    }

    public static final Creator<TaskStatisticBean> CREATOR = new Creator<TaskStatisticBean>() {
        @Override
        public TaskStatisticBean createFromParcel(Parcel in) {
            return new TaskStatisticBean(in);
        }

        @Override
        public TaskStatisticBean[] newArray(int size) {
            return new TaskStatisticBean[size];
        }
    };

    public List<TopicModelBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<TopicModelBean> modelList) {
        this.modelList = modelList;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(modelList);
        dest.writeDouble(correctRate);
    }
}
