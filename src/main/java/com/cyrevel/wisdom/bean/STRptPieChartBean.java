/*
 * Holds three per-subject counts and maps them from JSON through Gson's @SerializedName, whose
 * keys are the Chinese subject names. Parcel copying ignores those keys and relies on field order
 * instead; STRptDetailBean carries one as ratioStat.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class STRptPieChartBean implements Parcelable {
    /**
     * Gson matches these keys exactly, so a JSON object whose keys differ leaves the fields at 0.
     */
    @SerializedName("语文")
    private int chinese;
    @SerializedName("数学")
    private int maths;
    @SerializedName("英语")
    private int english;

    public int getChinese() {
        return chinese;
    }

    public void setChinese(int chinese) {
        this.chinese = chinese;
    }

    public int getMaths() {
        return maths;
    }

    public void setMaths(int maths) {
        this.maths = maths;
    }

    public int getEnglish() {
        return english;
    }

    public void setEnglish(int english) {
        this.english = english;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes chinese, maths and english as ints; the Parcel constructor reads them back in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chinese);
        dest.writeInt(this.maths);
        dest.writeInt(this.english);
    }

    public STRptPieChartBean() {
    }

    protected STRptPieChartBean(Parcel in) {
        this.chinese = in.readInt();
        this.maths = in.readInt();
        this.english = in.readInt();
    }

    public static final Creator<STRptPieChartBean> CREATOR = new Creator<STRptPieChartBean>() {
        @Override
        public STRptPieChartBean createFromParcel(Parcel source) {
            return new STRptPieChartBean(source);
        }

        @Override
        public STRptPieChartBean[] newArray(int size) {
            return new STRptPieChartBean[size];
        }
    };
}
