/*
 * Full details of one classical poem: text, translation, analysis and an audio URL alongside the
 * id, title, dynasty and author. All fields are read-only, and the class is parcelable so it can
 * be passed on its own or nested inside another parcelable bean.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 古诗详情
 */
public class PoemInfoBean implements Parcelable {

    private int id;
    private String poetryTitle = "";
    private String dynasty = "";
    private String author = "";
    private String content = "";
    private String translation = "";
    private String analysis = "";
    private String audioUrl = "";

    public PoemInfoBean() {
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

    public String getTranslation() {
        return translation;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One int and then seven Strings go out in a fixed order; the Parcel constructor reads
        // them the same way, so inserting a field means editing both at the same position.
        dest.writeInt(this.id);
        dest.writeString(this.poetryTitle);
        dest.writeString(this.dynasty);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeString(this.translation);
        dest.writeString(this.analysis);
        dest.writeString(this.audioUrl);
    }

    /**
     * Only CREATOR calls this constructor. It replaces every default, so a String written as null
     * comes back null rather than "".
     */
    protected PoemInfoBean(Parcel in) {
        this.id = in.readInt();
        this.poetryTitle = in.readString();
        this.dynasty = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.translation = in.readString();
        this.analysis = in.readString();
        this.audioUrl = in.readString();
    }

    public static final Creator<PoemInfoBean> CREATOR = new Creator<PoemInfoBean>() {
        @Override
        public PoemInfoBean createFromParcel(Parcel source) {
            return new PoemInfoBean(source);
        }

        @Override
        public PoemInfoBean[] newArray(int size) {
            return new PoemInfoBean[size];
        }
    };
}
