/*
 * Carries a self-test summary of two counts and an average rate, and moves it between Android
 * components as a Parcelable.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelfTestRptBean implements Parcelable {
    private int itemNum;//题目数
    private int testNum;//考试数
    //平均正确率
    private double avgRate;

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getTestNum() {
        return testNum;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }

    public double getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(double avgRate) {
        this.avgRate = avgRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two ints and then one double. A Parcel stores no field names, so the constructor
        // must read the same types in the same order; any mismatch would shift every later value.
        dest.writeInt(this.itemNum);
        dest.writeInt(this.testNum);
        dest.writeDouble(this.avgRate);
    }

    public SelfTestRptBean() {
    }

    protected SelfTestRptBean(Parcel in) {
        this.itemNum = in.readInt();
        this.testNum = in.readInt();
        this.avgRate = in.readDouble();
    }

    /**
     * Android finds this field by name to rebuild the bean, and newArray is used when a whole
     * array of these beans is read.
     */
    public static final Creator<SelfTestRptBean> CREATOR = new Creator<SelfTestRptBean>() {
        @Override
        public SelfTestRptBean createFromParcel(Parcel source) {
            return new SelfTestRptBean(source);
        }

        @Override
        public SelfTestRptBean[] newArray(int size) {
            return new SelfTestRptBean[size];
        }
    };
}
