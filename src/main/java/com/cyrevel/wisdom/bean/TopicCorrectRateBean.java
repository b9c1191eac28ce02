/*
 * Pairs a styled text with an int image value for showing a topic's correct rate. The text is
 * parcelled through TextUtils so that the spans it supports survive the trip, followed by the
 * image int.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class TopicCorrectRateBean implements Parcelable {
    private SpannableStringBuilder text;
    /**
     * Stays -1 until it is set, either through the two-argument constructor or through setImage.
     */
    private int image = -1;

    public TopicCorrectRateBean() {
    }


    public TopicCorrectRateBean(SpannableStringBuilder text, int image) {
        this.text = text;
        this.image = image;
    }

    public SpannableStringBuilder getText() {
        return text;
    }

    public void setText(SpannableStringBuilder text) {
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    protected TopicCorrectRateBean(Parcel in) {
        // CHAR_SEQUENCE_CREATOR reads what TextUtils.writeToParcel wrote and returns a plain
        // CharSequence, or null when the text was null. It is wrapped in a new
        // SpannableStringBuilder here to match the field type.
        CharSequence cs = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        text = cs == null ? null : new SpannableStringBuilder(cs);
        image = in.readInt();
    }

    public static final Creator<TopicCorrectRateBean> CREATOR = new Creator<TopicCorrectRateBean>() {
        @Override
        public TopicCorrectRateBean createFromParcel(Parcel in) {
            return new TopicCorrectRateBean(in);
        }

        @Override
        public TopicCorrectRateBean[] newArray(int size) {
            return new TopicCorrectRateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The text must go first because the constructor reads the CharSequence before the int.
        TextUtils.writeToParcel(this.text, dest, flags);
        dest.writeInt(this.image);
    }
}
