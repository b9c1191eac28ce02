/*
 * Holds a homework state code and a list of HKStudentBean, and presents them as one flat sequence
 * for list-style consumers. Position 0 is this bean itself, and positions 1 to n are the students,
 * as getItem and getItemCount agree. The parcel methods write the state and then the list, and the
 * Parcel constructor reads them back in that same order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStateBean implements Parcelable {


    /**
     * -1 is kept when the no-argument constructor is used and no state is ever set.
     */
    private int homeworkState = -1;
    private List<HKStudentBean> studentList = new ArrayList<>();

    public HomeworkStateBean() {

    }

    public HomeworkStateBean(int homeworkState) {
        this.homeworkState = homeworkState;
    }

    public int getHomeworkState() {
        return homeworkState;
    }

    public void setHomeworkState(int homeworkState) {
        this.homeworkState = homeworkState;
    }

    public List<HKStudentBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<HKStudentBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * Position 0 returns this bean and any other position p returns studentList.get(p - 1); with 3
     * students, position 3 gives the third student, while position 4 or a negative position is
     * rejected by List.get.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return this;
        }
        return studentList.get(position - 1);
    }

    /**
     * Always at least 1, because the header at position 0 counts even when the student list is
     * empty.
     */
    public int getItemCount() {
        return 1 + studentList.size();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.homeworkState);
        // writeTypedList writes no per-element class names, so reading depends on
        // HKStudentBean.CREATOR in the Parcel constructor.
        dest.writeTypedList(this.studentList);
    }

    protected HomeworkStateBean(Parcel in) {
        this.homeworkState = in.readInt();
        // Must read in the same order as writeToParcel; the list is a newly created ArrayList that
        // replaces the default one.
        this.studentList = in.createTypedArrayList(HKStudentBean.CREATOR);
    }

    public static final Parcelable.Creator<HomeworkStateBean> CREATOR = new Parcelable.Creator<HomeworkStateBean>() {
        @Override
        public HomeworkStateBean createFromParcel(Parcel source) {
            return new HomeworkStateBean(source);
        }

        @Override
        public HomeworkStateBean[] newArray(int size) {
            return new HomeworkStateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
