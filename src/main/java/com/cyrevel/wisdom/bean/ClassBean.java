/*
 * Describes one class with its grade, id, name, number, selection flag and list of DisciplineBean
 * subjects, and carries all six through a Parcel. After the grade is set, initDiscipliBeanList
 * uses isPrimaryGrade to append either a shorter or a longer fixed subject set. The only public
 * constructor sets classNum and className, so grade stays 0 and the class counts as non-primary
 * until setGrade runs.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassBean implements Parcelable {

    //年级
    private int grade;
    //ID
    private int classId;
    //班级名称
    private String className = "";
    //班级号码
    private int classNum = -1;
    //该班级是否被用户选中
    private boolean isChecked = false;
    //学科列表
    private List<DisciplineBean> disciplineBeanList = new ArrayList<>();

    /**
     * grade and classId keep their default 0 and the subject list starts empty; call setGrade
     * before initDiscipliBeanList to get the primary set.
     */
    public ClassBean(int classNum, String className) {
        this.classNum = classNum;
        this.className = className;
    }

    protected ClassBean(Parcel in) {
        grade = in.readInt();
        classId = in.readInt();
        className = in.readString();
        classNum = in.readInt();
        // The flag travels as one byte, and any nonzero value reads back as true.
        isChecked = in.readByte() != 0;
        disciplineBeanList = in.createTypedArrayList(DisciplineBean.CREATOR);
    }

    public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel in) {
            return new ClassBean(in);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };

    public int getGrade() {
        return grade;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    /**
     * Grades 1 to 6 inclusive count as primary: 6 gives true, while 7 and the default 0 give
     * false.
     */
    public boolean isPrimaryGrade() {
        return grade >= 1 && grade <= 6;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }


    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public List<DisciplineBean> getDisciplineBeanList() {
        return disciplineBeanList;
    }

    public void setDisciplineBeanList(List<DisciplineBean> disciplineBeanList) {
        this.disciplineBeanList = disciplineBeanList;
    }

    /**
     * Appends to the existing list without clearing it, so a second call adds a second full set of
     * subjects.
     */
    public void initDiscipliBeanList() {
        // Primary grades get nine subjects. Any other grade, including 0, gets thirteen: the same
        // first six, six more, and disOther last in both sets.
        if (isPrimaryGrade()) {
            // Each DisciplineBean takes an English key first and a Unicode-escaped string second.
            DisciplineBean chinese = new DisciplineBean("Chinese", "\u8bed\u6587");
            DisciplineBean math = new DisciplineBean("Math", "\u6570\u5b66");
            DisciplineBean english = new DisciplineBean("English", "\u82f1\u8bed");
            DisciplineBean art = new DisciplineBean("Art", "\u7f8e\u672f");
            DisciplineBean pe = new DisciplineBean("PE", "\u4f53\u80b2");
            DisciplineBean musci = new DisciplineBean("Music", "\u97f3\u4e50");
            DisciplineBean nature = new DisciplineBean("Nature", "\u81ea\u7136");
            DisciplineBean laborTechnology = new DisciplineBean("LaborTechnology", "\u52b3\u6280");
            DisciplineBean disOther = new DisciplineBean("disOther", "\u5176\u4ed6");

            // The order of these add calls is the order of the subjects in the list.
            disciplineBeanList.add(chinese);
            disciplineBeanList.add(math);
            disciplineBeanList.add(english);
            disciplineBeanList.add(art);
            disciplineBeanList.add(pe);
            disciplineBeanList.add(musci);
            disciplineBeanList.add(nature);
            disciplineBeanList.add(laborTechnology);
            disciplineBeanList.add(disOther);
        } else {

            // The first six subjects repeat the primary set's opening entries in the same order.
            DisciplineBean chinese = new DisciplineBean("Chinese", "\u8bed\u6587");
            DisciplineBean math = new DisciplineBean("Math", "\u6570\u5b66");
            DisciplineBean english = new DisciplineBean("English", "\u82f1\u8bed");
            DisciplineBean art = new DisciplineBean("Art", "\u7f8e\u672f");
            DisciplineBean pe = new DisciplineBean("PE", "\u4f53\u80b2");
            DisciplineBean musci = new DisciplineBean("Music", "\u97f3\u4e50");

            DisciplineBean physics = new DisciplineBean("Physics", "\u7269\u7406");
            DisciplineBean chemistry = new DisciplineBean("Chemistry", "\u5316\u5b66");
            DisciplineBean biology = new DisciplineBean("Biology", "\u751f\u7269");
            DisciplineBean geography = new DisciplineBean("Geography", "\u5730\u7406");
            DisciplineBean HISTORY = new DisciplineBean("History", "\u5386\u53f2");
            DisciplineBean political = new DisciplineBean("Political", "\u653f\u6cbb");
            DisciplineBean disOther = new DisciplineBean("disOther", "\u5176\u4ed6");

            disciplineBeanList.add(chinese);
            disciplineBeanList.add(math);
            disciplineBeanList.add(english);
            disciplineBeanList.add(art);
            disciplineBeanList.add(pe);
            disciplineBeanList.add(musci);

            disciplineBeanList.add(physics);
            disciplineBeanList.add(chemistry);
            disciplineBeanList.add(biology);
            disciplineBeanList.add(geography);
            disciplineBeanList.add(HISTORY);
            disciplineBeanList.add(political);
            disciplineBeanList.add(disOther);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(grade);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(classNum);
        // Parcel order must match the constructor: grade, classId, className, classNum, the flag
        // byte, then the subject list.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeTypedList(disciplineBeanList);
    }
}
