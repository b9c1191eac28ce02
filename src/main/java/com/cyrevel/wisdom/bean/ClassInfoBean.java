/*
 * Holds a class id and name, a grade with its name, a discipline code with its name, a student
 * list and a select flag. isSameClass compares only grade and discipline code. All fields pass
 * through a Parcel in one fixed order, with the flag stored as a single byte.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级信息，也用作教师的年级学科
 */
public class ClassInfoBean implements Parcelable {

    private int classId;
    private String className = "";
    private int grade;
    private String gradeName = "";
    private String disciplineCode = "";
    private String disciplineName = "";
    private List<HKStudentBean> studentList = new ArrayList<>();
    /**
     * Mutable selection state; it is parcelled too, so a copy keeps the current choice.
     */
    private boolean select;

    public ClassInfoBean() {
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    public List<HKStudentBean> getStudentList() {
        return studentList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 年级和学科都相同
     */
    public boolean isSameClass(ClassInfoBean classInfoBean) {
        // classId and the names are ignored, so two classes in grade 3 with equal discipline codes
        // count as the same even with different classIds. A null argument gives false, and this
        // object's disciplineCode must be non-null because equals is called on it.
        return classInfoBean != null && grade == classInfoBean.getGrade()
                && disciplineCode.equals(classInfoBean.getDisciplineCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classId);
        dest.writeString(this.className);
        dest.writeInt(this.grade);
        dest.writeString(this.gradeName);
        dest.writeString(this.disciplineCode);
        dest.writeString(this.disciplineName);
        dest.writeTypedList(this.studentList);
        // The boolean goes out as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected ClassInfoBean(Parcel in) {
        this.classId = in.readInt();
        this.className = in.readString();
        this.grade = in.readInt();
        this.gradeName = in.readString();
        this.disciplineCode = in.readString();
        this.disciplineName = in.readString();
        // Rebuilt with HKStudentBean.CREATOR to match writeTypedList above, so the result is a new
        // ArrayList rather than the sender's object.
        this.studentList = in.createTypedArrayList(HKStudentBean.CREATOR);
        this.select = in.readByte() != 0;
    }

    public static final Creator<ClassInfoBean> CREATOR = new Creator<ClassInfoBean>() {
        @Override
        public ClassInfoBean createFromParcel(Parcel source) {
            return new ClassInfoBean(source);
        }

        @Override
        public ClassInfoBean[] newArray(int size) {
            return new ClassInfoBean[size];
        }
    };
}
