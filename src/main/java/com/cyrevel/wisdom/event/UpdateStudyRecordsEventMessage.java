/*
 * Carries an int code with either a column chart bean or a combo chart bean across a Parcel. Each
 * public constructor sets only one chart and leaves the other null. writeToParcel emits what, then
 * the combo bean, then the column bean, and the protected constructor reads them in that order, so
 * both chart slots are written even when one is null.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.wisdom.bean.ColumnChartBean;
import com.cyrevel.wisdom.bean.ComboChartBean;

public class UpdateStudyRecordsEventMessage implements Parcelable {
    private int what = 0;//0：重新加载数据  1：成功加载数据 根据状态码判断 2：更新图表

    private ComboChartBean comboChartBean;
    private ColumnChartBean columnChartBean;

    /**
     * The overload is chosen by the static type of the second argument, so a bare null there would
     * be ambiguous between the two constructors and would not compile.
     */
    public UpdateStudyRecordsEventMessage(int what, ColumnChartBean columnChartBean) {
        this.what = what;
        this.columnChartBean = columnChartBean;
    }

    public UpdateStudyRecordsEventMessage(int what, ComboChartBean comboChartBean) {
        this.what = what;
        this.comboChartBean = comboChartBean;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public ColumnChartBean getColumnChartBean() {
        return columnChartBean;
    }

    public void setColumnChartBean(ColumnChartBean columnChartBean) {
        this.columnChartBean = columnChartBean;
    }

    public ComboChartBean getComboChartBean() {
        return comboChartBean;
    }

    public void setComboChartBean(ComboChartBean comboChartBean) {
        this.comboChartBean = comboChartBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.what);
        // A null chart bean is written as a null marker and comes back as null.
        dest.writeParcelable(this.comboChartBean, flags);
        dest.writeParcelable(this.columnChartBean, flags);
    }

    protected UpdateStudyRecordsEventMessage(Parcel in) {
        this.what = in.readInt();
        // Reads combo before column to match writeToParcel; reading them in the other order would
        // give each bean the other's data.
        this.comboChartBean = in.readParcelable(ComboChartBean.class.getClassLoader());
        this.columnChartBean = in.readParcelable(ColumnChartBean.class.getClassLoader());
    }

    public static final Creator<UpdateStudyRecordsEventMessage> CREATOR = new Creator<UpdateStudyRecordsEventMessage>() {
        @Override
        public UpdateStudyRecordsEventMessage createFromParcel(Parcel source) {
            return new UpdateStudyRecordsEventMessage(source);
        }

        @Override
        public UpdateStudyRecordsEventMessage[] newArray(int size) {
            return new UpdateStudyRecordsEventMessage[size];
        }
    };
}
