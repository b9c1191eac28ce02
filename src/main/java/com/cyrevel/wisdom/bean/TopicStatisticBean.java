/*
 * For one question, how many users answered it and how many answered correctly, exposed read-only.
 */
package com.cyrevel.wisdom.bean;

/**
 * 一道题的答题人数和答对人数
 */
public class TopicStatisticBean {

    private int userNum;
    private int correctNum;

    public TopicStatisticBean() {
    }

    public int getUserNum() {
        return userNum;
    }

    public int getCorrectNum() {
        return correctNum;
    }
}
