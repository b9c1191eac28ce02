/*
 * Holds one score record entry: an action code, its description and its value, read only through
 * getters.
 */
package com.cyrevel.wisdom.bean;

/**
 * 积分记录
 */
public class UserScoreRecordBean {

    private String actionCode = "";
    private String actionDesc = "";
    /**
     * Defaults to zero when never set.
     */
    private int actionValue;

    public UserScoreRecordBean() {
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public int getActionValue() {
        return actionValue;
    }
}
