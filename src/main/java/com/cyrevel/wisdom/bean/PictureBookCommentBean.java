/*
 * Holds one comment on a picture book: author name, avatar URL, text, a float score and creation
 * time, all read-only. pageNumber and pageSize can be set, but only pageNumber can be read back.
 */
package com.cyrevel.wisdom.bean;

/**
 * 绘本的一条评论
 */
public class PictureBookCommentBean {

    private String userName = "";
    private String logoUrl = "";
    private String content = "";
    private float score;
    private String createTime = "";
    private int pageNumber;
    private int pageSize;

    public PictureBookCommentBean() {
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
