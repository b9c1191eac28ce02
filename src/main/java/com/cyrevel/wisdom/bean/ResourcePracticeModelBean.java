/*
 * Holds one practice module of a resource: its type, name, remark and icon, all strings that
 * default to empty. It implements Parcelable, so an instance can be written into a Parcel and
 * rebuilt from one through CREATOR.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资源的练习模块
 */
public class ResourcePracticeModelBean implements Parcelable {

    private String modelType = "";
    private String modelName = "";
    private String remark = "";
    private String icon = "";

    public ResourcePracticeModelBean() {
    }

    public String getModelType() {
        return modelType;
    }

    public String getModelName() {
        return modelName;
    }

    public String getRemark() {
        return remark;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.modelType);
        dest.writeString(this.modelName);
        dest.writeString(this.remark);
        dest.writeString(this.icon);
    }

    /**
     * Reads in the exact order writeToParcel wrote, and is reached only through CREATOR.
     */
    protected ResourcePracticeModelBean(Parcel in) {
        this.modelType = in.readString();
        this.modelName = in.readString();
        this.remark = in.readString();
        this.icon = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this static field by name to rebuild single beans
     * and arrays of them.
     */
    public static final Creator<ResourcePracticeModelBean> CREATOR = new Creator<ResourcePracticeModelBean>() {
        @Override
        public ResourcePracticeModelBean createFromParcel(Parcel source) {
            return new ResourcePracticeModelBean(source);
        }

        @Override
        public ResourcePracticeModelBean[] newArray(int size) {
            return new ResourcePracticeModelBean[size];
        }
    };
}
