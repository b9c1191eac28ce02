/*
 * Holds one read-only comment under a post: its author, an optional reply target and its text.
 */
package com.cyrevel.wisdom.bean;

/**
 * 帖子下的一条评论，replyUserId 不为 -1 时是对某人的回复
 */
public class EventCommentBean {

    private int id;
    private int userId;
    private String userName = "";
    /**
     * The default of -1 means a comment whose data names no reply target reads as a plain comment,
     * not as a reply to user 0.
     */
    private int replyUserId = -1;
    private String replyUserName = "";
    private String content = "";

    public EventCommentBean() {
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getContent() {
        return content;
    }
}
