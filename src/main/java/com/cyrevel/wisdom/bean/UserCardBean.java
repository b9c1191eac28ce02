/*
 * Read-only view of one trial card a user owns, exposing its title, type, length in days, sender,
 * activation flag and creation time; only pageNo can be set from outside.
 */
package com.cyrevel.wisdom.bean;

/**
 * 用户的体验卡
 */
public class UserCardBean {

    private int id;
    private String title = "";
    private String cardType = "";//invite new
    private int duration;//天数
    private String fromUserName = "";
    private int isActive;
    private String createTime = "";
    private int pageNo;

    public UserCardBean() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCardType() {
        return cardType;
    }

    public int getDuration() {
        return duration;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
