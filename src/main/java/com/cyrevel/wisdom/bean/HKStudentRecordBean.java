/*
 * Holds one student's submission for a task: status, correct rate, score, text, attachments,
 * per-model answers in modelList and an optional teacher correction. Attachments stay as a JSON
 * string in attachUrl until initAttachBeanList parses them into the transient attachBeanList.
 * Parceling nests the TopicModelBean list and the HKTeacherCorrectBean, so a correction travels
 * with the record when one is present. writeToParcel and the Parcel constructor share one field
 * order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.List;

/**
 * 学生一次作业的提交记录
 */
public class HKStudentRecordBean implements Parcelable {

    private int id;
    private int userId;
    private String userName = "";
    private int classId;
    private int grade;
    private int schoolId;
    private int recordStatus;//0 未做 1 已提交 2 已批改可再做 3 批改完成
    private double correctRate;
    private float scoreValue;
    private String content = "";
    private String attachUrl = "";//附件 JSON 数组
    private String updateTime = "";//提交时间
    /**
     * Transient, so field-based serializers skip it. It is empty until initAttachBeanList runs,
     * yet it is still parceled.
     */
    private transient List<AttachBean> attachBeanList = new ArrayList<>();
    private List<TopicModelBean> modelList = new ArrayList<>();
    /**
     * Has no default, so getTeacherCorrectInfo returns null until data supplies a correction.
     */
    private HKTeacherCorrectBean teacherCorrectInfo;

    public HKStudentRecordBean() {
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public int getRecordStatus() {
        return recordStatus;
    }

    public double getCorrectRate() {
        return correctRate;
    }

    public float getScoreValue() {
        return scoreValue;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<AttachBean> getAttachBeanList() {
        return attachBeanList;
    }

    public List<TopicModelBean> getModelList() {
        return modelList;
    }

    public HKTeacherCorrectBean getTeacherCorrectInfo() {
        return teacherCorrectInfo;
    }

    /**
     * 把 attachUrl 中的附件 JSON 数组解析到 attachBeanList
     */
    public void initAttachBeanList() {
        // Replaces the list on each call; earlier references keep the old contents.
        attachBeanList = AttachBean.parseList(attachUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.classId);
        dest.writeInt(this.grade);
        dest.writeInt(this.schoolId);
        dest.writeInt(this.recordStatus);
        dest.writeDouble(this.correctRate);
        dest.writeFloat(this.scoreValue);
        dest.writeString(this.content);
        dest.writeString(this.attachUrl);
        dest.writeString(this.updateTime);
        // Both the JSON string and the parsed list are written, so the receiver gets the
        // attachments without parsing again.
        dest.writeTypedList(this.attachBeanList);
        dest.writeTypedList(this.modelList);
        // writeParcelable writes the class name before the object so readParcelable can find its
        // CREATOR; a null value is written as a null marker.
        dest.writeParcelable(this.teacherCorrectInfo, flags);
    }

    protected HKStudentRecordBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.classId = in.readInt();
        this.grade = in.readInt();
        this.schoolId = in.readInt();
        this.recordStatus = in.readInt();
        this.correctRate = in.readDouble();
        this.scoreValue = in.readFloat();
        this.content = in.readString();
        this.attachUrl = in.readString();
        this.updateTime = in.readString();
        this.attachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
        this.modelList = in.createTypedArrayList(TopicModelBean.CREATOR);
        // Passing HKTeacherCorrectBean's class loader lets readParcelable load the class named in
        // the parcel. A null marker gives null.
        this.teacherCorrectInfo = in.readParcelable(HKTeacherCorrectBean.class.getClassLoader());
    }

    public static final Creator<HKStudentRecordBean> CREATOR = new Creator<HKStudentRecordBean>() {
        @Override
        public HKStudentRecordBean createFromParcel(Parcel source) {
            return new HKStudentRecordBean(source);
        }

        @Override
        public HKStudentRecordBean[] newArray(int size) {
            return new HKStudentRecordBean[size];
        }
    };
}
