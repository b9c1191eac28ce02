/*
 * Parcelable holder of a class reached by invite code: its id, name, code, grade, class number,
 * join status and discipline list. getDisciplineCodes joins each discipline's code into one
 * string. Grade and class number are the only fields with setters.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级邀请码信息
 */
public class ClassActiveCodeBean implements Parcelable {

    private int classId;
    private String className = "";
    private String activeCode = "";
    private int grade;
    private int classNum;
    private int joinStatus;//1 允许加入
    private List<DisciplineBean> disciplineList = new ArrayList<>();

    public ClassActiveCodeBean() {
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public List<DisciplineBean> getDisciplineList() {
        return disciplineList;
    }

    /**
     * 学科代码，用逗号分隔
     */
    public String getDisciplineCodes() {
        // Puts a comma only between items: codes 1 and 3 give "1,3", a single item gives "1", and
        // an empty list adds nothing.
        StringBuilder builder = new StringBuilder();
        for (DisciplineBean disciplineBean : disciplineList) {
            // A non-empty builder means a code is already in it, so the separator goes before
            // every item except the first.
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(disciplineBean.getDiscipline());
        }
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.activeCode);
        dest.writeInt(this.grade);
        dest.writeInt(this.classNum);
        dest.writeInt(this.joinStatus);
        // The list is written as typed entries and rebuilt with DisciplineBean.CREATOR; it must
        // sit at the same position in both methods.
        dest.writeTypedList(this.disciplineList);
    }

    protected ClassActiveCodeBean(Parcel in) {
        this.classId = in.readInt();
        this.className = in.readString();
        this.activeCode = in.readString();
        this.grade = in.readInt();
        this.classNum = in.readInt();
        this.joinStatus = in.readInt();
        this.disciplineList = in.createTypedArrayList(DisciplineBean.CREATOR);
    }

    public static final Creator<ClassActiveCodeBean> CREATOR = new Creator<ClassActiveCodeBean>() {
        @Override
        public ClassActiveCodeBean createFromParcel(Parcel source) {
            return new ClassActiveCodeBean(source);
        }

        @Override
        public ClassActiveCodeBean[] newArray(int size) {
            return new ClassActiveCodeBean[size];
        }
    };
}
