/*
 * Holds one post in the event stream with its comments and, for shared content, a set of object
 * fields. getItemCount and getItem flatten the post into list rows: row 0 is the post itself and
 * rows 1 to n are the entries of replyList. Attachments stay as a JSON string in attachUrl until
 * initAttachBeanList fills the transient attachBeanList.
 */
package com.cyrevel.wisdom.bean;

import android.text.TextUtils;

import com.cyrevel.utils.SourceOpenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长圈中的一个帖子及其评论；在列表中占 1 + 评论数 行
 */
public class EventReplyBean implements SourceOpenUtils.ISourceBean {

    private int id;
    private int userId;
    private String userName = "";
    private String logoUrl = "";
    private String topic = "";//帖子内容
    private String createTime = "";
    private int isPraise;
    private int praiseCount;
    private int replyCount;
    private List<EventCommentBean> replyList = new ArrayList<>();
    private String attachUrl = "";//附件 JSON 数组
    /**
     * Transient, so field-based serializers skip it. It is empty until initAttachBeanList runs.
     */
    private transient List<AttachBean> attachBeanList = new ArrayList<>();
    private String modelType = "";//product other hmwk 为分享
    private String objectType = "";
    private String objectName = "";
    private String objectDesc = "";
    private String objectIcon = "";
    private String objectUrl = "";
    private int objectId;
    /**
     * Kept as a string; getOtherId turns it into an int.
     */
    private String otherId = "";//分享作业时的学生 id
    private int pageNo;

    public EventReplyBean() {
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

    public String getTopic() {
        return topic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<EventCommentBean> getReplyList() {
        return replyList;
    }

    public List<AttachBean> getAttachBeanList() {
        return attachBeanList;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getOtherId() {
        // A null or empty otherId gives -1; any other value goes through Integer.parseInt, so "25"
        // gives 25 and a non-numeric string throws NumberFormatException.
        return TextUtils.isEmpty(otherId) ? -1 : Integer.parseInt(otherId);
    }

    public String getModelType() {
        return modelType;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getObjectDesc() {
        return objectDesc;
    }

    public String getObjectIcon() {
        return objectIcon;
    }

    public String getObjectUrl() {
        return objectUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * 把 attachUrl 中的附件 JSON 数组解析到 attachBeanList
     */
    public void initAttachBeanList() {
        // Replaces the list on each call, so earlier references to attachBeanList keep the old
        // contents.
        attachBeanList = AttachBean.parseList(attachUrl);
    }

    /**
     * 帖子本身一行，每条评论一行
     */
    public int getItemCount() {
        // A null replyList counts only the post. For example, 3 comments give 4 rows and a null
        // list gives 1.
        return 1 + (replyList == null ? 0 : replyList.size());
    }

    /**
     * 0 为帖子本身，之后为评论
     */
    public Object getItem(int position) {
        // Row 0 returns the post itself, so callers must check the type of the returned Object
        // before casting.
        if (position == 0) {
            return this;
        }
        // Position p maps to replyList index p - 1; for example, row 2 is the second comment. Any
        // position above 0 throws when replyList is null or when p is past getItemCount() - 1.
        return replyList.get(position - 1);
    }
}
