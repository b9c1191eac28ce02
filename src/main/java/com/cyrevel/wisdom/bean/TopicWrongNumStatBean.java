/*
 * Holds nine integer counters for one exercise, keyed by exerciseId, and moves them between
 * Android components as a Parcelable. The fields are named in wrong/total pairs, but the class
 * computes nothing from them, so no ratio or bound between a pair is enforced. writeToParcel and
 * the Parcel constructor move all nine ints in one fixed order, and CREATOR is what Android calls
 * to rebuild the bean.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicWrongNumStatBean implements Parcelable {
    /**
     * Every field is a primitive int with no initializer, so a bean built with the no-argument
     * constructor starts with all counts at 0.
     */
    private int exerciseId;
    private int wrongTime;
    private int totalTime;
    private int selfWrongTime;
    private int selfTotalTime;

    private int wrongTimeg;
    private int totalTimeg;
    private int wrongTimec;
    private int totalTimec;

    public int getSelfTotalTime() {
        return selfTotalTime;
    }

    public void setSelfTotalTime(int selfTotalTime) {
        this.selfTotalTime = selfTotalTime;
    }

    public int getWrongTimeg() {
        return wrongTimeg;
    }

    public void setWrongTimeg(int wrongTimeg) {
        this.wrongTimeg = wrongTimeg;
    }

    public int getTotalTimeg() {
        return totalTimeg;
    }

    public void setTotalTimeg(int totalTimeg) {
        this.totalTimeg = totalTimeg;
    }

    public int getWrongTimec() {
        return wrongTimec;
    }

    public void setWrongTimec(int wrongTimec) {
        this.wrongTimec = wrongTimec;
    }

    public int getTotalTimec() {
        return totalTimec;
    }

    public void setTotalTimec(int totalTimec) {
        this.totalTimec = totalTimec;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public int getWrongTime() {
        return wrongTime;
    }

    public void setWrongTime(int wrongTime) {
        this.wrongTime = wrongTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getSelfWrongTime() {
        return selfWrongTime;
    }

    public void setSelfWrongTime(int selfWrongTime) {
        this.selfWrongTime = selfWrongTime;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this one is
     * written out to keep plain construction possible.
     */
    public TopicWrongNumStatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exerciseId, then the two plain pairs, then the g and c pairs. The constructor below
     * must read in this same order, since a Parcel stores bare ints with no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.exerciseId);
        dest.writeInt(this.wrongTime);
        dest.writeInt(this.totalTime);
        dest.writeInt(this.selfWrongTime);
        dest.writeInt(this.selfTotalTime);

        dest.writeInt(this.wrongTimeg);
        dest.writeInt(this.totalTimeg);
        dest.writeInt(this.wrongTimec);
        dest.writeInt(this.totalTimec);
    }

    /**
     * Mirrors writeToParcel with one read per write. Because every field is an int, swapping two
     * reads would silently exchange values with no error raised.
     */
    protected TopicWrongNumStatBean(Parcel in) {
        this.exerciseId = in.readInt();
        this.wrongTime = in.readInt();
        this.totalTime = in.readInt();
        this.selfWrongTime = in.readInt();
        this.selfTotalTime = in.readInt();

        this.wrongTimeg = in.readInt();
        this.totalTimeg = in.readInt();
        this.wrongTimec = in.readInt();
        this.totalTimec = in.readInt();
    }

    /**
     * Android finds this static CREATOR to rebuild the bean from a Parcel; newArray only allocates
     * an empty array.
     */
    public static final Parcelable.Creator<TopicWrongNumStatBean> CREATOR = new Parcelable.Creator<TopicWrongNumStatBean>() {
        @Override
        public TopicWrongNumStatBean createFromParcel(Parcel source) {
            return new TopicWrongNumStatBean(source);
        }

        @Override
        public TopicWrongNumStatBean[] newArray(int size) {
            return new TopicWrongNumStatBean[size];
        }
    };
}
