/*
 * Holds the counts for a star-rating breakdown: five-, four-, three- and two-star totals plus a
 * count of items not done. All five are ints, parcelled in that fixed order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HKRptStarChartBean implements Parcelable {

    /**
     * Every counter defaults to 0, so a new or unfilled chart reads as zeros and needs no null
     * checks.
     */
    private int star5 = 0;
    private int star4 = 0;
    private int star3 = 0;
    private int star2 = 0;
    private int noDo = 0;

    public int getStar5() {
        return star5;
    }

    public void setStar5(int star5) {
        this.star5 = star5;
    }

    public int getStar4() {
        return star4;
    }

    public void setStar4(int star4) {
        this.star4 = star4;
    }

    public int getStar3() {
        return star3;
    }

    public void setStar3(int star3) {
        this.star3 = star3;
    }

    public int getStar2() {
        return star2;
    }

    public void setStar2(int star2) {
        this.star2 = star2;
    }

    public int getNoDo() {
        return noDo;
    }

    public void setNoDo(int noDo) {
        this.noDo = noDo;
    }

    public HKRptStarChartBean() {

    }

    /**
     * Five readInt calls in a row. Because every field is an int, swapping two calls would not
     * fail. It would silently exchange two counts, for example putting star4 into star5.
     */
    protected HKRptStarChartBean(Parcel in) {
        star5 = in.readInt();
        star4 = in.readInt();
        star3 = in.readInt();
        star2 = in.readInt();
        noDo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(star5);
        dest.writeInt(star4);
        dest.writeInt(star3);
        dest.writeInt(star2);
        dest.writeInt(noDo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * HKRptDetailBean reads this bean through readParcelable with this class's loader, and this
     * CREATOR is what that call resolves.
     */
    public static final Creator<HKRptStarChartBean> CREATOR = new Creator<HKRptStarChartBean>() {
        @Override
        public HKRptStarChartBean createFromParcel(Parcel in) {
            return new HKRptStarChartBean(in);
        }

        @Override
        public HKRptStarChartBean[] newArray(int size) {
            return new HKRptStarChartBean[size];
        }
    };
}
