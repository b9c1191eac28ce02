/*
 * Holds a grade number and name, a checked flag for selection, and its classes. initClassBeanList
 * builds the classes locally instead of loading them.
 */
package com.cyrevel.wisdom.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级及其下的班级，用于班级管理中选择年级、班级和学科
 */
public class GradeBean {

    private int grade;
    private String gradeName = "";
    private boolean checked;
    private List<ClassBean> classBeanList = new ArrayList<>();

    public GradeBean() {
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ClassBean> getClassBeanList() {
        return classBeanList;
    }

    public GradeBean(int grade, String gradeName) {
        this.grade = grade;
        this.gradeName = gradeName;
    }

    /**
     * 每个年级 1 到 20 班，每班带上本年级的学科
     */
    public void initClassBeanList() {
        // A new list replaces any earlier one, so calling this twice still leaves exactly 20
        // classes, not 40.
        classBeanList = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            // Each class is named by its number in parentheses; for example, i = 3 gives "(3)班".
            ClassBean classBean = new ClassBean(i, "(" + i + ")班");
            // setGrade runs before initDiscipliBeanList, so that call already sees this class's
            // grade.
            classBean.setGrade(grade);
            classBean.initDiscipliBeanList();
            classBeanList.add(classBean);
        }
    }
}
