/*
 * Pairs one AxisFBImageBean with a list of AxisBlankPositionBean entries and carries both through
 * a Parcel. The image is written first and the list second, the same order in which the Parcel
 * constructor reads them.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AxisFBBean implements Parcelable {

    private AxisFBImageBean image;
    private List<AxisBlankPositionBean> data = new ArrayList<>();

    public AxisFBBean() {
    }

    /**
     * readParcelable uses the class loader of AxisFBImageBean to find its CREATOR; a null image
     * written by writeParcelable comes back as null.
     */
    protected AxisFBBean(Parcel in) {
        image = in.readParcelable(AxisFBImageBean.class.getClassLoader());
        data = in.createTypedArrayList(AxisBlankPositionBean.CREATOR);
    }

    public static final Creator<AxisFBBean> CREATOR = new Creator<AxisFBBean>() {
        @Override
        public AxisFBBean createFromParcel(Parcel in) {
            return new AxisFBBean(in);
        }

        @Override
        public AxisFBBean[] newArray(int size) {
            return new AxisFBBean[size];
        }
    };

    public AxisFBImageBean getImage() {
        return image;
    }

    public void setImage(AxisFBImageBean image) {
        this.image = image;
    }

    public List<AxisBlankPositionBean> getData() {
        return data;
    }

    public void setData(List<AxisBlankPositionBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(image, flags);
        dest.writeTypedList(data);
    }
}
