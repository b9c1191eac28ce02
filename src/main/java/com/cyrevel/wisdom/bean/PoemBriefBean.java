/*
 * List item for one classical poem, holding its id, title, dynasty, author, content and a page
 * number; only pageNo can be set, and the class is parcelable so a poem can be passed between
 * components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 古诗列表中的一首
 */
public class PoemBriefBean implements Parcelable {

    private int id;
    private String poetryTitle = "";
    private String dynasty = "";
    private String author = "";
    private String content = "";
    /**
     * pageNo is the only field with a setter, so it can be stamped on each item after the other
     * fields are filled.
     */
    private int pageNo;

    public PoemBriefBean() {
    }

    public int getId() {
        return id;
    }

    public String getPoetryTitle() {
        return poetryTitle;
    }

    public String getDynasty() {
        return dynasty;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is int, four Strings, int, and the Parcel constructor reads the same
        // sequence. A String written as null reads back as null, replacing the "" default.
        dest.writeInt(this.id);
        dest.writeString(this.poetryTitle);
        dest.writeString(this.dynasty);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeInt(this.pageNo);
    }

    protected PoemBriefBean(Parcel in) {
        this.id = in.readInt();
        this.poetryTitle = in.readString();
        this.dynasty = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.pageNo = in.readInt();
    }

    public static final Creator<PoemBriefBean> CREATOR = new Creator<PoemBriefBean>() {
        @Override
        public PoemBriefBean createFromParcel(Parcel source) {
            return new PoemBriefBean(source);
        }

        @Override
        public PoemBriefBean[] newArray(int size) {
            return new PoemBriefBean[size];
        }
    };
}
