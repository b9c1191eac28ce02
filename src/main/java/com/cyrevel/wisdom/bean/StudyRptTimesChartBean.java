/*
 * Holds four integer counts, one per kind of study activity, for a study report chart. Gson fills
 * the counts from JSON whose keys are the Chinese labels given in the SerializedName annotations
 * rather than the field names. The same four ints are also carried through a Parcel in a fixed
 * order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StudyRptTimesChartBean implements Parcelable {
    /**
     * Gson matches this JSON key, not the field name, so the field can be renamed freely but
     * changing the key string stops the count from being read.
     */
    @SerializedName(value = "静听")
    private int sound;
    @SerializedName(value = "微课")
    private int mircoVideo;
    @SerializedName(value = "阅读")
    private int eBook;
    @SerializedName(value = "点读")
    private int reading;

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getMircoVideo() {
        return mircoVideo;
    }

    public void setMircoVideo(int mircoVideo) {
        this.mircoVideo = mircoVideo;
    }

    public int geteBook() {
        return eBook;
    }

    public void seteBook(int eBook) {
        this.eBook = eBook;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is sound, mircoVideo, eBook, reading, and the Parcel constructor reads in
     * exactly this order; swapping two lines would silently exchange their counts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sound);
        dest.writeInt(this.mircoVideo);
        dest.writeInt(this.eBook);
        dest.writeInt(this.reading);
    }

    public StudyRptTimesChartBean() {
    }

    /**
     * Reads the four ints in the order writeToParcel wrote them, with no markers between values.
     */
    protected StudyRptTimesChartBean(Parcel in) {
        this.sound = in.readInt();
        this.mircoVideo = in.readInt();
        this.eBook = in.readInt();
        this.reading = in.readInt();
    }

    public static final Parcelable.Creator<StudyRptTimesChartBean> CREATOR = new Parcelable.Creator<StudyRptTimesChartBean>() {
        @Override
        public StudyRptTimesChartBean createFromParcel(Parcel source) {
            return new StudyRptTimesChartBean(source);
        }

        @Override
        public StudyRptTimesChartBean[] newArray(int size) {
            return new StudyRptTimesChartBean[size];
        }
    };
}
