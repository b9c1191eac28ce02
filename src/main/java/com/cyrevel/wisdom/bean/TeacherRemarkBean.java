/*
 * Read-only pair of a teacher's saved remark and its type; both default to empty strings.
 */
package com.cyrevel.wisdom.bean;

/**
 * 教师常用评语，commentType 为 good 或 nogood
 */
public class TeacherRemarkBean {

    private String commentType = "";
    private String comments = "";

    public TeacherRemarkBean() {
    }

    public String getCommentType() {
        return commentType;
    }

    public String getComments() {
        return comments;
    }
}
