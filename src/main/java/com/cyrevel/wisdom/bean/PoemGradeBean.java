/*
 * Holds a poem grouping's grade and semester numbers with their display texts, read through
 * getters only.
 */
package com.cyrevel.wisdom.bean;

/**
 * 古诗的年级学期分类
 */
public class PoemGradeBean {

    private int grade;
    /**
     * Starts empty rather than null, as does semesterDesc.
     */
    private String gradeName = "";
    private int semester;
    private String semesterDesc = "";

    public PoemGradeBean() {
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getSemester() {
        return semester;
    }

    public String getSemesterDesc() {
        return semesterDesc;
    }
}
