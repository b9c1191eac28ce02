/*
 * A read-only entry for one ranked user. The string fields start empty, so a field that is never
 * set reads as an empty string rather than null, and both counts start at 0.
 */
package com.cyrevel.wisdom.structure.circle;

/**
 * 成长圈排行榜的一名用户
 */
public class CircleRankBean {

    private String userName = "";
    private String logoUrl = "";
    private String schoolName = "";
    private int praiseCount;//获赞数
    private int replyCount;//评论数

    public CircleRankBean() {
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
