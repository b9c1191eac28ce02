/*
 * Maps a JSON object keyed "101" to "108" onto eight ScheduleCourseBean slots, one per key. Gson
 * fills each slot from its matching key and leaves it null when that key is absent. The same eight
 * slots are flattened into a Parcel in a fixed order and rebuilt from it. Each nested bean is
 * written through its own writeToParcel and recreated through its CREATOR. Null slots are allowed
 * on both paths.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScheduleCourseListBean implements Parcelable {

    /**
     * The JSON key comes from the SerializedName value, not from the field name, so renaming the
     * field leaves parsing unchanged but changing this string breaks it.
     */
    @SerializedName("101")
    private ScheduleCourseBean course101;

    @SerializedName("102")
    private ScheduleCourseBean course102;

    @SerializedName("103")
    private ScheduleCourseBean course103;

    @SerializedName("104")
    private ScheduleCourseBean course104;

    @SerializedName("105")
    private ScheduleCourseBean course105;

    @SerializedName("106")
    private ScheduleCourseBean course106;

    @SerializedName("107")
    private ScheduleCourseBean course107;

    @SerializedName("108")
    private ScheduleCourseBean course108;

    public ScheduleCourseBean getCourse101() {
        return course101;
    }

    public void setCourse101(ScheduleCourseBean course101) {
        this.course101 = course101;
    }

    public ScheduleCourseBean getCourse102() {
        return course102;
    }

    public void setCourse102(ScheduleCourseBean course102) {
        this.course102 = course102;
    }

    public ScheduleCourseBean getCourse103() {
        return course103;
    }

    public void setCourse103(ScheduleCourseBean course103) {
        this.course103 = course103;
    }

    public ScheduleCourseBean getCourse104() {
        return course104;
    }

    public void setCourse104(ScheduleCourseBean course104) {
        this.course104 = course104;
    }

    public ScheduleCourseBean getCourse105() {
        return course105;
    }

    public void setCourse105(ScheduleCourseBean course105) {
        this.course105 = course105;
    }

    public ScheduleCourseBean getCourse106() {
        return course106;
    }

    public void setCourse106(ScheduleCourseBean course106) {
        this.course106 = course106;
    }

    public ScheduleCourseBean getCourse107() {
        return course107;
    }

    public void setCourse107(ScheduleCourseBean course107) {
        this.course107 = course107;
    }

    public ScheduleCourseBean getCourse108() {
        return course108;
    }

    public void setCourse108(ScheduleCourseBean course108) {
        this.course108 = course108;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable records the nested bean's class name before its data, or a null
        // marker for an empty slot, so a missing course round-trips as null rather than as an
        // empty bean. These eight calls must stay in the order the Parcel constructor reads them.
        dest.writeParcelable(this.course101, flags);
        dest.writeParcelable(this.course102, flags);
        dest.writeParcelable(this.course103, flags);
        dest.writeParcelable(this.course104, flags);
        dest.writeParcelable(this.course105, flags);
        dest.writeParcelable(this.course106, flags);
        dest.writeParcelable(this.course107, flags);
        dest.writeParcelable(this.course108, flags);
    }

    public ScheduleCourseListBean() {
    }

    protected ScheduleCourseListBean(Parcel in) {
        // ScheduleCourseBean's class loader is passed so readParcelable can resolve the class name
        // written for each slot and find its CREATOR; slots written as null come back as null.
        this.course101 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
        this.course102 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
        this.course103 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
        this.course104 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
        this.course105 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
        this.course106 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
        this.course107 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
        this.course108 = in.readParcelable(ScheduleCourseBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling a
     * ScheduleCourseListBean, for example from an Intent extra or a Bundle.
     */
    public static final Creator<ScheduleCourseListBean> CREATOR = new Creator<ScheduleCourseListBean>() {
        @Override
        public ScheduleCourseListBean createFromParcel(Parcel source) {
            return new ScheduleCourseListBean(source);
        }

        @Override
        public ScheduleCourseListBean[] newArray(int size) {
            return new ScheduleCourseListBean[size];
        }
    };
}
