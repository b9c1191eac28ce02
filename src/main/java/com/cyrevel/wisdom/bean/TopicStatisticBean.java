package com.cyrevel.wisdom.bean;

/**
 * 一道题的答题人数和答对人数
 */
public class TopicStatisticBean {

    private int itemId;
    private int userNum;
    private int correctNum;

    public TopicStatisticBean() {
    }

    public int getItemId() {
        return itemId;
    }

    public int getUserNum() {
        return userNum;
    }

    public int getCorrectNum() {
        return correctNum;
    }
}
