/*
 * One selectable category for reporting a mistake in a question: a numeric id and its display
 * title.
 */
package com.cyrevel.wisdom.bean;

/**
 * 题目纠错的类型
 */
public class TopicErrorTypeBean {

    private int id;
    private String title = "";

    public TopicErrorTypeBean() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
