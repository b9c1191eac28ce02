/*
 * Holds four whole-number totals, all starting at 0: total question count, total time, timeNum and
 * correct count. It copies them through an Android Parcel as four ints in declaration order so the
 * object can be passed between components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class STRecordsStatBean implements Parcelable {
    private int itemNum = 0;//总题量
    private int userDuration = 0;//总时间
    private int timeNum = 0;
    private int correctNum = 0;//正确量

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getUserDuration() {
        return userDuration;
    }

    public void setUserDuration(int userDuration) {
        this.userDuration = userDuration;
    }

    public int getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public STRecordsStatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four ints are written in the order the Parcel constructor reads them. Since all share
     * the int type, moving one field in only one place swaps values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemNum);
        dest.writeInt(this.userDuration);
        dest.writeInt(this.timeNum);
        dest.writeInt(this.correctNum);
    }

    /**
     * Overwrites the 0 defaults with whatever was written, in writeToParcel's order.
     */
    protected STRecordsStatBean(Parcel in) {
        this.itemNum = in.readInt();
        this.userDuration = in.readInt();
        this.timeNum = in.readInt();
        this.correctNum = in.readInt();
    }

    public static final Creator<STRecordsStatBean> CREATOR = new Creator<STRecordsStatBean>() {
        @Override
        public STRecordsStatBean createFromParcel(Parcel source) {
            return new STRecordsStatBean(source);
        }

        @Override
        public STRecordsStatBean[] newArray(int size) {
            return new STRecordsStatBean[size];
        }
    };
}
