/*
 * Holds one piece of a question stem: its type, and either text or a URL depending on that type.
 * The three strings are carried across a Parcel in the order type, text, url; readers decide which
 * of text and url to use from attachType.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 题干的一项内容：文字、图片或音频
 */
public class TopicAttachBean implements Parcelable {

    private String attachType = "";//text image audio
    /**
     * Holds the content when attachType is text.
     */
    private String text = "";
    /**
     * Holds the media location when attachType is image or audio.
     */
    private String url = "";

    public TopicAttachBean() {
    }

    public String getAttachType() {
        return attachType;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order attachType, text, url must match the reads in the Parcel constructor.
        dest.writeString(this.attachType);
        dest.writeString(this.text);
        dest.writeString(this.url);
    }

    /**
     * Reached through CREATOR. It reads the three strings back positionally.
     */
    protected TopicAttachBean(Parcel in) {
        this.attachType = in.readString();
        this.text = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this field to rebuild TopicAttachBean instances and arrays.
     */
    public static final Creator<TopicAttachBean> CREATOR = new Creator<TopicAttachBean>() {
        @Override
        public TopicAttachBean createFromParcel(Parcel source) {
            return new TopicAttachBean(source);
        }

        @Override
        public TopicAttachBean[] newArray(int size) {
            return new TopicAttachBean[size];
        }
    };
}
