/*
 * Holds one topic of a class event stream and carries it between Android components as a
 * Parcelable. Its attachments arrive as a JSON array string in attachUrl and become attachBeanList
 * only when initAttachBeanList is called. attachBeanList is transient, so field-based serializers
 * that skip transient fields leave it out, yet writeToParcel still writes it. writeToParcel and
 * the Parcel constructor must keep the same field order, because a parcel stores values by
 * position and holds no names.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.List;

/**
 * 成长圈（班级大事件）的主题
 */
public class EventBriefBean implements Parcelable {

    private int id;
    private String eventCode = "";
    private String topic = "";//主题名称
    private String content = "";
    private String eventMark = "";//标签
    private String eventIcon = "";
    private int userId;
    private String userName = "";
    private String logoUrl = "";
    private int schoolId;
    private String className = "";
    private String createTime = "";
    private String startDate = "";
    private String endDate = "";
    private int sendClassNum;//发送的班级数
    private int accessNum;//浏览数
    private int topicNum;//帖子数
    private int praiseCount;
    private int replyCount;
    private int isPraise;//1 已点赞
    private String attachUrl = "";//附件 JSON 数组
    /**
     * Stays an empty list until initAttachBeanList runs, even when attachUrl already holds
     * attachments.
     */
    private transient List<AttachBean> attachBeanList = new ArrayList<>();
    private boolean past;//已结束
    /**
     * pageNo is set through its setter and travels in the parcel with the other fields.
     */
    private int pageNo;

    public EventBriefBean() {
    }

    public int getId() {
        return id;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getEventMark() {
        return eventMark;
    }

    public String getEventIcon() {
        return eventIcon;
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

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getClassName() {
        return className;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getSendClassNum() {
        return sendClassNum;
    }

    public int getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(int accessNum) {
        this.accessNum = accessNum;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public List<AttachBean> getAttachBeanList() {
        return attachBeanList;
    }

    public boolean isPast() {
        return past;
    }

    public void setPast(boolean past) {
        this.past = past;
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
        // Each call replaces the list with a new AttachBean.parseList result. Items added to the
        // earlier list are dropped, and a caller that kept the earlier reference still holds the
        // old list.
        attachBeanList = AttachBean.parseList(attachUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format: ints and strings in declaration order, then
        // the attachment list, then past as one byte, then pageNo. The Parcel constructor reads
        // this exact sequence.
        dest.writeInt(this.id);
        dest.writeString(this.eventCode);
        dest.writeString(this.topic);
        dest.writeString(this.content);
        dest.writeString(this.eventMark);
        dest.writeString(this.eventIcon);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.schoolId);
        dest.writeString(this.className);
        dest.writeString(this.createTime);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.sendClassNum);
        dest.writeInt(this.accessNum);
        dest.writeInt(this.topicNum);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.isPraise);
        dest.writeString(this.attachUrl);
        // The parsed attachments are written along with the JSON string, so an unparcelled copy
        // already has them without calling initAttachBeanList again.
        dest.writeTypedList(this.attachBeanList);
        // The boolean is stored as byte 1 or 0, because Parcel is written here with bytes rather
        // than a boolean call.
        dest.writeByte(this.past ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageNo);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering
     * one field on only one side shifts every later value, for example turning a string into a
     * wrong int.
     */
    protected EventBriefBean(Parcel in) {
        this.id = in.readInt();
        this.eventCode = in.readString();
        this.topic = in.readString();
        this.content = in.readString();
        this.eventMark = in.readString();
        this.eventIcon = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.logoUrl = in.readString();
        this.schoolId = in.readInt();
        this.className = in.readString();
        this.createTime = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.sendClassNum = in.readInt();
        this.accessNum = in.readInt();
        this.topicNum = in.readInt();
        this.praiseCount = in.readInt();
        this.replyCount = in.readInt();
        this.isPraise = in.readInt();
        this.attachUrl = in.readString();
        // Each attachment is rebuilt through AttachBean.CREATOR. A list written as null comes back
        // as null, not empty.
        this.attachBeanList = in.createTypedArrayList(AttachBean.CREATOR);
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.past = in.readByte() != 0;
        this.pageNo = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray only allocates an
     * array whose slots are null.
     */
    public static final Creator<EventBriefBean> CREATOR = new Creator<EventBriefBean>() {
        @Override
        public EventBriefBean createFromParcel(Parcel source) {
            return new EventBriefBean(source);
        }

        @Override
        public EventBriefBean[] newArray(int size) {
            return new EventBriefBean[size];
        }
    };
}
