/*
 * Holds a titled group of ClassNumberBean entries and shows it as one flat list: first the group
 * itself as a header, then each sub-item. It passes through an Android Parcel as the list followed
 * by the title.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassNumberCatalogBean implements Parcelable {
    private List<ClassNumberBean> subList = new ArrayList<>();
    private String title = "";

    public List<ClassNumberBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ClassNumberBean> subList) {
        this.subList = subList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Position 0 returns this bean as the header, and position n returns subList element n-1, so
     * with three items position 3 returns the last one. Position 0 returns this bean even when the
     * list is empty, and a position past the end throws from List.get.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return this;
        }
        if (subList == null || subList.size() == 0) {
            return null;
        }
        return subList.get(position - 1);

    }

    /**
     * Counts the header plus each sub-item, for example 1 + 3 = 4. A null or empty list reports 0,
     * so an empty group gives no rows at all, header included.
     */
    public int getItemCount() {
        if (subList == null || subList.size() == 0) {
            return 0;
        }
        return 1 + subList.size();
    }

    public ClassNumberCatalogBean() {

    }

    /**
     * Reads the list and then the title, in the order writeToParcel writes them.
     */
    protected ClassNumberCatalogBean(Parcel in) {
        subList = in.createTypedArrayList(ClassNumberBean.CREATOR);
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(subList);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassNumberCatalogBean> CREATOR = new Creator<ClassNumberCatalogBean>() {
        @Override
        public ClassNumberCatalogBean createFromParcel(Parcel in) {
            return new ClassNumberCatalogBean(in);
        }

        @Override
        public ClassNumberCatalogBean[] newArray(int size) {
            return new ClassNumberCatalogBean[size];
        }
    };
}
