/*
 * Groups an answer sort string with its SingleFBCorrectBean results and moves the pair through an
 * Android Parcel, the string first and the list second.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FillBlankCorrectBean implements Parcelable {

    private String answerSort = "";
    /**
     * Starts as an empty list, but setData, or a parcel that carried a null list, can leave it
     * null.
     */
    private List<SingleFBCorrectBean> data = new ArrayList<>();

    public String getAnswerSort() {
        return answerSort;
    }

    public void setAnswerSort(String answerSort) {
        this.answerSort = answerSort;
    }

    public List<SingleFBCorrectBean> getData() {
        return data;
    }

    public void setData(List<SingleFBCorrectBean> data) {
        this.data = data;
    }

    public FillBlankCorrectBean() {

    }

    /**
     * Matches writeToParcel: answerSort first, then the typed list rebuilt through
     * SingleFBCorrectBean.CREATOR. Both sides must change together.
     */
    protected FillBlankCorrectBean(Parcel in) {
        answerSort = in.readString();
        data = in.createTypedArrayList(SingleFBCorrectBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerSort);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by reflection when rebuilding the bean from a Parcel.
     * newArray returns an array whose slots are null.
     */
    public static final Creator<FillBlankCorrectBean> CREATOR = new Creator<FillBlankCorrectBean>() {
        @Override
        public FillBlankCorrectBean createFromParcel(Parcel in) {
            return new FillBlankCorrectBean(in);
        }

        @Override
        public FillBlankCorrectBean[] newArray(int size) {
            return new FillBlankCorrectBean[size];
        }
    };
}
