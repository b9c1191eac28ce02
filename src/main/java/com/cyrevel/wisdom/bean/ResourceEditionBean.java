/*
 * Groups an edition's full and short names with its list of ResourceBean entries. It exposes them
 * as one flat sequence in which position 0 is the edition itself and later positions are its
 * resources. It is also Parcelable, writing and reading the nested list through ResourceBean's own
 * Creator.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本(教材)
 */

public class ResourceEditionBean implements Parcelable {

    //资源
    private List<ResourceBean> sourceList = new ArrayList<>();
    //教材全称
    private String textBook = "";
    //教材名称
    private String textName = "";

    public static final Creator<ResourceEditionBean> CREATOR = new Creator<ResourceEditionBean>() {
        @Override
        public ResourceEditionBean createFromParcel(Parcel in) {
            return new ResourceEditionBean(in);
        }

        @Override
        public ResourceEditionBean[] newArray(int size) {
            return new ResourceEditionBean[size];
        }
    };

    public ResourceEditionBean() {
    }

    protected ResourceEditionBean(Parcel in) {
        // Rebuilds the list with ResourceBean.CREATOR to match the writeTypedList call in
        // writeToParcel.
        sourceList = in.createTypedArrayList(ResourceBean.CREATOR);
        textBook = in.readString();
        textName = in.readString();
    }

    public List<ResourceBean> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<ResourceBean> sourceList) {
        this.sourceList = sourceList;
    }

    public String getTextBook() {
        return textBook;
    }

    public void setTextBook(String textBook) {
        this.textBook = textBook;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    /**
     * Position 0 returns the edition as a header, and position n returns sourceList.get(n - 1), so
     * with three resources position 3 gives the third. Above 0 a null or empty list gives null,
     * and a position past the end throws.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return this;
        } else {
            if (sourceList == null || sourceList.size() == 0) {
                return null;
            }
            return sourceList.get(position - 1);
        }
    }

    /**
     * Counts the header plus each resource, so three resources give 4, while a null or empty list
     * gives 0 and hides the header too.
     */
    public int getItemCount() {
        if (sourceList == null || sourceList.size() == 0) {
            return 0;
        }
        return sourceList.size() + 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(sourceList);
        dest.writeString(textBook);
        dest.writeString(textName);
    }
}
