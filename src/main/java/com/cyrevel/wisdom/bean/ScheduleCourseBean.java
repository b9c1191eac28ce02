/*
 * Holds one timetable cell that Gson reads from JSON and that moves between Android components as
 * a Parcelable. With a Gson built to honour @Expose, day and courseNum are read from input but
 * left out of output, while text and color go both ways. The parcel form carries all four strings.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ScheduleCourseBean implements Parcelable {
    /**
     * serialize = false only matters when Gson is built with excludeFieldsWithoutExposeAnnotation;
     * then this field is filled when parsing but skipped when writing JSON.
     */
    @Expose(serialize = false)
    private String day;

    @Expose(serialize = false)
    private String courseNum;//节数

    @Expose
    private String text;//课程内容

    @Expose
    private String color;
    //字体颜色

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ScheduleCourseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is day, courseNum, text, color, and the Parcel constructor reads in exactly
        // this order, so adding or moving a field needs the same change in both places.
        dest.writeString(this.day);
        dest.writeString(this.courseNum);
        dest.writeString(this.text);
        dest.writeString(this.color);
    }

    protected ScheduleCourseBean(Parcel in) {
        this.day = in.readString();
        this.courseNum = in.readString();
        this.text = in.readString();
        this.color = in.readString();
    }

    public static final Creator<ScheduleCourseBean> CREATOR = new Creator<ScheduleCourseBean>() {
        @Override
        public ScheduleCourseBean createFromParcel(Parcel source) {
            return new ScheduleCourseBean(source);
        }

        @Override
        public ScheduleCourseBean[] newArray(int size) {
            return new ScheduleCourseBean[size];
        }
    };
}
