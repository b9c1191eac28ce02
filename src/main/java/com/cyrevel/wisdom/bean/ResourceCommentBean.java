/*
 * Read-only holder for one comment on a resource: the author's id, name and avatar URL, the
 * comment text and its creation date. It has no setters, and its String fields start as empty
 * strings, so a bean made with the no-argument constructor returns "" rather than null.
 */
package com.cyrevel.wisdom.bean;

/**
 * 资源的一条评论
 */
public class ResourceCommentBean {

    private int id;
    private int userId;
    private String userName = "";
    private String logoUrl = "";
    private String comments = "";
    private String createDate = "";

    public ResourceCommentBean() {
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

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateDate() {
        return createDate;
    }
}
