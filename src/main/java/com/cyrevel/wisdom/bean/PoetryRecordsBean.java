/*
 * One recitation record: title, day count, score, duration, creation time, evaluation detail, an
 * audio URL and the full poem as a nested PoemInfoBean; only pageNo can be set. Parceling writes
 * the scalar fields, then the nested poem as a whole parcelable, then pageNo.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 古诗背诵记录
 */
public class PoetryRecordsBean implements Parcelable {

    private String id = "";
    private String poetryTitle = "";
    private int dayNum;
    private int score;
    private int duration;
    private String createTime = "";
    private String detail = "";//评测结果
    private String poemMp3 = "";
    /**
     * Starts as null, unlike the String fields, and stays null when no poem details are attached.
     */
    private PoemInfoBean poemInfo;
    private int pageNo;

    public PoetryRecordsBean() {
    }

    public String getId() {
        return id;
    }

    public String getPoetryTitle() {
        return poetryTitle;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getScore() {
        return score;
    }

    public int getDuration() {
        return duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getPoemMp3() {
        return poemMp3;
    }

    public PoemInfoBean getPoemInfo() {
        return poemInfo;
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
        dest.writeString(this.id);
        dest.writeString(this.poetryTitle);
        dest.writeInt(this.dayNum);
        dest.writeInt(this.score);
        dest.writeInt(this.duration);
        dest.writeString(this.createTime);
        dest.writeString(this.detail);
        dest.writeString(this.poemMp3);
        // writeParcelable records the bean's class name before its data, and writes a null marker
        // when poemInfo is null, so the reader gets null back instead of failing.
        dest.writeParcelable(this.poemInfo, flags);
        dest.writeInt(this.pageNo);
    }

    protected PoetryRecordsBean(Parcel in) {
        this.id = in.readString();
        this.poetryTitle = in.readString();
        this.dayNum = in.readInt();
        this.score = in.readInt();
        this.duration = in.readInt();
        this.createTime = in.readString();
        this.detail = in.readString();
        this.poemMp3 = in.readString();
        // PoemInfoBean's class loader is passed so the class name written above can be resolved.
        // This read must come after poemMp3 and before pageNo to match the write order.
        this.poemInfo = in.readParcelable(PoemInfoBean.class.getClassLoader());
        this.pageNo = in.readInt();
    }

    public static final Creator<PoetryRecordsBean> CREATOR = new Creator<PoetryRecordsBean>() {
        @Override
        public PoetryRecordsBean createFromParcel(Parcel source) {
            return new PoetryRecordsBean(source);
        }

        @Override
        public PoetryRecordsBean[] newArray(int size) {
            return new PoetryRecordsBean[size];
        }
    };
}
