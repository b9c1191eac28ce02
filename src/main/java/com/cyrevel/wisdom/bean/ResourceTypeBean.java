/*
 * Groups a list of ResourceBean items under a category label and presents them as one flat list,
 * with this bean in slot 0 and the items after it. Both fields travel through an Android Parcel,
 * list first, so the object can be passed between components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResourceTypeBean implements Parcelable {
    private List<ResourceBean> productList = new ArrayList<>();
    private String categoryType = "";

    public ResourceTypeBean() {

    }

    /**
     * Keeps the given list reference rather than copying it; passing null makes getItemCount
     * return 0.
     */
    public ResourceTypeBean(String categoryType, List<ResourceBean> productList) {
        this.categoryType = categoryType;
        this.productList = productList;
    }

    public List<ResourceBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ResourceBean> productList) {
        this.productList = productList;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Unlike ResourcePackageBean, slot 0 returns this object itself, so the caller reads
     * categoryType from it. With two items, getItem(1) and getItem(2) return them. A null or empty
     * list yields null for any other index, and a bad index on a non-empty list throws from
     * List.get.
     */
    public Object getItem(int index) {
        if (index == 0) {
            return this;
        }
        if (productList == null) {
            return null;
        } else {
            if (productList.size() == 0) {
                return null;
            } else {
                return productList.get(index - 1);
            }
        }
    }

    /**
     * Two items give 3, one header plus each item; a null or empty list gives 0, so a lone header
     * is never counted.
     */
    public int getItemCount() {
        if (productList == null) {
            return 0;
        } else {
            if (productList.size() == 0) {
                return 0;
            } else {
                return productList.size() + 1;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list is written before categoryType, and the Parcel constructor reads them in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.productList);
        dest.writeString(this.categoryType);
    }

    protected ResourceTypeBean(Parcel in) {
        this.productList = in.createTypedArrayList(ResourceBean.CREATOR);
        this.categoryType = in.readString();
    }

    public static final Creator<ResourceTypeBean> CREATOR = new Creator<ResourceTypeBean>() {
        @Override
        public ResourceTypeBean createFromParcel(Parcel source) {
            return new ResourceTypeBean(source);
        }

        @Override
        public ResourceTypeBean[] newArray(int size) {
            return new ResourceTypeBean[size];
        }
    };
}
