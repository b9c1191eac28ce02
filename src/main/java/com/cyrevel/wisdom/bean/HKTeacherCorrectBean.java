/*
 * Holds a teacher's correction of a submission: a score as text, a comment and attachments.
 * initAttachBeanList turns the attachUrl JSON string into the transient attachBeanList. Both are
 * parceled, in the order the Parcel constructor reads them back, so a receiver need not parse
 * again.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.List;

/**
 * 教师对书面、口语作业的批改
 */
public class HKTeacherCorrectBean implements Parcelable {

    private int id;
    /**
     * The score is kept only as text; this class has no numeric form of it.
     */
    private String score = "";
    private String content = "";
    private String attachUrl = "";//附件 JSON 数组
    private transient List<AttachBean> attachBeanList = new ArrayList<>();

    public HKTeacherCorrectBean() {
    }

    public int getId() {
        return id;
    }

    public String getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public List<AttachBean> getAttachBeanList() {
        return attachBeanList;
    }

    /**
     * 把 attachUrl 中的附件 JSON 数组解析到 attachBeanList
     */
    public void initAttachBeanList() {
        // Each call replaces the list; items added to the previous one are lost.
        attachBeanList = AttachBean.parseList(attachUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.score);
        dest.writeString(this.content);
        dest.writeString(this.attachUrl);
        // The parsed list is written last; the constructor reads it last through
        // AttachBean.CREATOR.
        dest.writeTypedList(this.attachBeanList);
    }

    protected HKTeacherCorrectBean(Parcel in) {
        this.id = in.readInt();
        this.score = in.readString();
        this.content = in.readString();
        this.attachUrl = in.readString();
        this.attachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
    }

    public static final Creator<HKTeacherCorrectBean> CREATOR = new Creator<HKTeacherCorrectBean>() {
        @Override
        public HKTeacherCorrectBean createFromParcel(Parcel source) {
            return new HKTeacherCorrectBean(source);
        }

        @Override
        public HKTeacherCorrectBean[] newArray(int size) {
            return new HKTeacherCorrectBean[size];
        }
    };
}
