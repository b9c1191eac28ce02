/*
 * Holds summary numbers for homework: a finish rate as a double, a star value, and finished and
 * total counts. They are parcelled as one double followed by three ints.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkRptBean implements Parcelable {

    private double finishRate;
    private int star;
    private int finishNum;
    private int totalNum;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(double finishRate) {
        this.finishRate = finishRate;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public HomeworkRptBean() {

    }

    /**
     * Written before the constructor in this file, but it uses the same field order: finishRate,
     * star, finishNum, totalNum.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(finishRate);
        dest.writeInt(star);
        dest.writeInt(finishNum);
        dest.writeInt(totalNum);
    }

    /**
     * Reads the double first, then the three ints. Reading an int first would take only half of
     * the double's eight bytes and corrupt every value after it.
     */
    protected HomeworkRptBean(Parcel in) {
        finishRate = in.readDouble();
        star = in.readInt();
        finishNum = in.readInt();
        totalNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * HKRptDetailBean reads its totalStat field through readParcelable, which uses this CREATOR.
     */
    public static final Creator<HomeworkRptBean> CREATOR = new Creator<HomeworkRptBean>() {
        @Override
        public HomeworkRptBean createFromParcel(Parcel in) {
            return new HomeworkRptBean(in);
        }

        @Override
        public HomeworkRptBean[] newArray(int size) {
            return new HomeworkRptBean[size];
        }
    };
}
