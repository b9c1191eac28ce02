/*
 * Carries an int action code and an optional audio URL as an Android Parcelable, so the pair can
 * be flattened into a Parcel and rebuilt through CREATOR. writeToParcel and the protected Parcel
 * constructor must handle the fields in the same order, the int first and then the string.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioPauseEventMessage implements Parcelable{

    private int what = 0;//0代表什么都不做，直接点读 1代表录音 2代表播放录音 3停止播放录音 4 停止录音 5暂停点读
    /**
     * Stays the empty string when the one-argument constructor is used; a null passed to the other
     * constructor or the setter is written and read back as null.
     */
    private String audioUrl = "";

    public AudioPauseEventMessage(int what) {
        this.what = what;
    }

    public AudioPauseEventMessage(String audioUrl, int what) {
        this.audioUrl = audioUrl;
        this.what = what;
    }


    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.what);
        dest.writeString(this.audioUrl);
    }

    /**
     * Reads what before audioUrl to mirror writeToParcel; a mismatch in order would misread the
     * stream.
     */
    protected AudioPauseEventMessage(Parcel in) {
        this.what = in.readInt();
        this.audioUrl = in.readString();
    }

    /**
     * Parcel looks up this static CREATOR field by name to rebuild instances, so it must stay
     * public, static and final.
     */
    public static final Parcelable.Creator<AudioPauseEventMessage> CREATOR = new Parcelable.Creator<AudioPauseEventMessage>() {
        @Override
        public AudioPauseEventMessage createFromParcel(Parcel source) {
            return new AudioPauseEventMessage(source);
        }

        @Override
        public AudioPauseEventMessage[] newArray(int size) {
            return new AudioPauseEventMessage[size];
        }
    };
}
