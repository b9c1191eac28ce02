/*
 * Read-only pair of grade name and subject name for a self-test; both default to empty strings.
 */
package com.cyrevel.wisdom.bean;

/**
 * 自测的年级学科
 */
public class STGradeDisciplineBean {

    private String gradeName = "";
    private String disciplineName = "";

    public STGradeDisciplineBean() {
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getDisciplineName() {
        return disciplineName;
    }
}
