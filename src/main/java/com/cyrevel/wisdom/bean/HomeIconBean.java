/*
 * Holds one icon entry: a code, a title, normal and big image addresses, a remark, a mode type and
 * a list of disciplines. tcode, title and disciplineList can be replaced through setters; the
 * other fields come only from loaded data or a parcel. writeToParcel and the Parcel constructor
 * handle the fields in one fixed order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页、分类中的一个图标
 */
public class HomeIconBean implements Parcelable {

    private String tcode = "";//图标代码
    private String title = "";
    private String normalIcon = "";
    private String bigIcon = "";
    private String remark = "";
    private String modeType = "";
    private List<DisciplineBean> disciplineList = new ArrayList<>();

    public HomeIconBean() {
    }

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public String getRemark() {
        return remark;
    }

    public List<DisciplineBean> getDisciplineList() {
        return disciplineList;
    }

    public void setDisciplineList(List<DisciplineBean> disciplineList) {
        // Stores the given list reference as it is. A null list is written to the parcel as null
        // and reads back as null.
        this.disciplineList = disciplineList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tcode);
        dest.writeString(this.title);
        dest.writeString(this.normalIcon);
        dest.writeString(this.bigIcon);
        dest.writeString(this.remark);
        dest.writeString(this.modeType);
        dest.writeTypedList(this.disciplineList);
    }

    protected HomeIconBean(Parcel in) {
        this.tcode = in.readString();
        this.title = in.readString();
        this.normalIcon = in.readString();
        this.bigIcon = in.readString();
        this.remark = in.readString();
        this.modeType = in.readString();
        // Each discipline is rebuilt through DisciplineBean.CREATOR.
        this.disciplineList = in.createTypedArrayList(DisciplineBean.CREATOR);
    }

    public static final Creator<HomeIconBean> CREATOR = new Creator<HomeIconBean>() {
        @Override
        public HomeIconBean createFromParcel(Parcel source) {
            return new HomeIconBean(source);
        }

        @Override
        public HomeIconBean[] newArray(int size) {
            return new HomeIconBean[size];
        }
    };
}
