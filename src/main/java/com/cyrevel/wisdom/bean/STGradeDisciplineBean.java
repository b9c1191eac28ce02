package com.cyrevel.wisdom.bean;

/**
 * 自测的年级学科
 */
public class STGradeDisciplineBean {

    private int grade;
    private String gradeName = "";
    private String disciplineCode = "";
    private String disciplineName = "";

    public STGradeDisciplineBean() {
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public String getDisciplineName() {
        return disciplineName;
    }
}
