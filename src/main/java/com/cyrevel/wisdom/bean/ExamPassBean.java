/*
 * Holds one section of a paper, made of a name and its TopicBean items, and passes the whole
 * section between components as a Parcelable. The Parcel constructor reads the name and then the
 * list, in the order writeToParcel wrote them.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷中的一关（大题）
 */
public class ExamPassBean implements Parcelable {

    private String passName = "";
    private List<TopicBean> itemList = new ArrayList<>();

    public ExamPassBean() {
    }

    public String getPassName() {
        return passName;
    }

    public List<TopicBean> getItemList() {
        return itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.passName);
        dest.writeTypedList(this.itemList);
    }

    protected ExamPassBean(Parcel in) {
        this.passName = in.readString();
        // Each item is rebuilt through TopicBean.CREATOR; a list written as null reads back as
        // null rather than empty.
        this.itemList = in.createTypedArrayList(TopicBean.CREATOR);
    }

    public static final Creator<ExamPassBean> CREATOR = new Creator<ExamPassBean>() {
        @Override
        public ExamPassBean createFromParcel(Parcel source) {
            return new ExamPassBean(source);
        }

        @Override
        public ExamPassBean[] newArray(int size) {
            return new ExamPassBean[size];
        }
    };
}
