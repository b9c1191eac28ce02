/*
 * Parcelable holder of one class member, with a user id, name, logo url and audit status, and
 * getters only.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班级成员
 */
public class ClassNumberBean implements Parcelable {

    private int userId;
    private String userName = "";
    private String logoUrl = "";
    private int auditStuatus;//1 待审核

    public ClassNumberBean() {
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Compare with 1 to find members waiting for review, as the field's note says.
     */
    public int getAuditStuatus() {
        return auditStuatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here (id, name, logo url, status) must match the Parcel constructor
        // below exactly, because a Parcel stores no field names.
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.auditStuatus);
    }

    protected ClassNumberBean(Parcel in) {
        this.userId = in.readInt();
        // Strings written as null come back as null and replace the empty defaults.
        this.userName = in.readString();
        this.logoUrl = in.readString();
        this.auditStuatus = in.readInt();
    }

    public static final Creator<ClassNumberBean> CREATOR = new Creator<ClassNumberBean>() {
        @Override
        public ClassNumberBean createFromParcel(Parcel source) {
            return new ClassNumberBean(source);
        }

        @Override
        public ClassNumberBean[] newArray(int size) {
            return new ClassNumberBean[size];
        }
    };
}
