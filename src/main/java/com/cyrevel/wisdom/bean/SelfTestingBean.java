/*
 * Holds one self-test: the ids of user, class, school and catalog, the grade, a status, and the
 * list of questions as TopicBean. status and itemList can be changed after loading. The whole
 * test, questions included, can be passed through a Parcel, with writeToParcel and the Parcel
 * constructor handling the fields in one shared order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次自测（练习）及其题目
 */
public class SelfTestingBean implements Parcelable {

    private int id;
    private int userId;
    private int classId;
    private int grade;
    private int schoolId;
    private int catalogId;
    private int status;//0 未做
    /**
     * Replaced wholesale by setItemList and by the Parcel constructor. The constructor builds a
     * new list, so a reference taken earlier does not see the rebuilt one.
     */
    private List<TopicBean> itemList = new ArrayList<>();

    public SelfTestingBean() {
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getClassId() {
        return classId;
    }

    public int getGrade() {
        return grade;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only scalar field with a setter, so callers can record a new state on the test they
     * hold.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public List<TopicBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<TopicBean> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven ints, then the question list. The Parcel constructor reads in this exact order, so
        // any new field must go into both at the same position.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.classId);
        dest.writeInt(this.grade);
        dest.writeInt(this.schoolId);
        dest.writeInt(this.catalogId);
        dest.writeInt(this.status);
        // writeTypedList flattens each TopicBean with its own writeToParcel, so every question,
        // with its options and sub-questions, travels with the test.
        dest.writeTypedList(this.itemList);
    }

    protected SelfTestingBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.classId = in.readInt();
        this.grade = in.readInt();
        this.schoolId = in.readInt();
        this.catalogId = in.readInt();
        this.status = in.readInt();
        // createTypedArrayList calls TopicBean.CREATOR once per written item and returns a new
        // ArrayList.
        this.itemList = in.createTypedArrayList(TopicBean.CREATOR);
    }

    /**
     * Entry point Android uses to rebuild SelfTestingBean instances and arrays from a Parcel.
     */
    public static final Creator<SelfTestingBean> CREATOR = new Creator<SelfTestingBean>() {
        @Override
        public SelfTestingBean createFromParcel(Parcel source) {
            return new SelfTestingBean(source);
        }

        @Override
        public SelfTestingBean[] newArray(int size) {
            return new SelfTestingBean[size];
        }
    };
}
