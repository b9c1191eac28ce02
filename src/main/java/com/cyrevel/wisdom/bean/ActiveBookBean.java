/*
 * Parcelable holder of a book's id, catalog name and grade; there are no setters, so within this
 * class only the Parcel constructor fills the fields.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动中的书本（目录）
 */
public class ActiveBookBean implements Parcelable {

    private int id;
    private String catalogName = "";
    private int grade;

    public ActiveBookBean() {
    }

    public int getId() {
        return id;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getGrade() {
        return grade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel and the Parcel constructor must keep the same field order, id then name
        // then grade, or values land in the wrong fields.
        dest.writeInt(this.id);
        dest.writeString(this.catalogName);
        dest.writeInt(this.grade);
    }

    protected ActiveBookBean(Parcel in) {
        this.id = in.readInt();
        // A null name written to the parcel comes back as null and replaces the empty-string
        // default.
        this.catalogName = in.readString();
        this.grade = in.readInt();
    }

    public static final Creator<ActiveBookBean> CREATOR = new Creator<ActiveBookBean>() {
        @Override
        public ActiveBookBean createFromParcel(Parcel source) {
            return new ActiveBookBean(source);
        }

        @Override
        public ActiveBookBean[] newArray(int size) {
            return new ActiveBookBean[size];
        }
    };
}
