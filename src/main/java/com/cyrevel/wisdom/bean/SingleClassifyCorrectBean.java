/*
 * Holds the correct answer for one category of a classification question: the category id and the
 * ids of the options that belong to it. It has no getters or setters, so only reflection or the
 * Parcel constructor can fill the fields; the Parcelable code carries them as a string and a
 * string list.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类题一个类别的正确答案
 */
public class SingleClassifyCorrectBean implements Parcelable {

    private String categoryId = "";
    /**
     * Ids of the options that belong in this category. It starts empty, not null.
     */
    private List<String> optionIds = new ArrayList<>();

    public SingleClassifyCorrectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        // The string list follows the category id. The Parcel constructor reads them in the same
        // order.
        dest.writeStringList(this.optionIds);
    }

    protected SingleClassifyCorrectBean(Parcel in) {
        this.categoryId = in.readString();
        // createStringArrayList returns a new ArrayList, which replaces the initial empty list.
        this.optionIds = in.createStringArrayList();
    }

    public static final Creator<SingleClassifyCorrectBean> CREATOR = new Creator<SingleClassifyCorrectBean>() {
        @Override
        public SingleClassifyCorrectBean createFromParcel(Parcel source) {
            return new SingleClassifyCorrectBean(source);
        }

        @Override
        public SingleClassifyCorrectBean[] newArray(int size) {
            return new SingleClassifyCorrectBean[size];
        }
    };
}
