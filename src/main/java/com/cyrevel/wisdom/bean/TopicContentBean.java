/*
 * One content item of a question, which Android can pass between components by flattening its four
 * strings into a Parcel and rebuilding them in the same order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 填空、排序等题的一项内容
 */
public class TopicContentBean implements Parcelable {

    private String type = "";//text image blank
    private String text = "";
    private String url = "";
    private String keyboradType = "";//number 为数字键盘

    public TopicContentBean() {
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyboradType() {
        return keyboradType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order type, text, url, keyboradType is the whole format, so the Parcel
        // constructor must read in exactly this order or the values land in the wrong fields.
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.keyboradType);
    }

    /**
     * Every field is overwritten from the Parcel, so a null written by the sender replaces the
     * empty-string default.
     */
    protected TopicContentBean(Parcel in) {
        this.type = in.readString();
        this.text = in.readString();
        this.url = in.readString();
        this.keyboradType = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<TopicContentBean> CREATOR = new Creator<TopicContentBean>() {
        @Override
        public TopicContentBean createFromParcel(Parcel source) {
            return new TopicContentBean(source);
        }

        @Override
        public TopicContentBean[] newArray(int size) {
            return new TopicContentBean[size];
        }
    };
}
