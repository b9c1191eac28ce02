/*
 * Carries a banner image URL together with the product id, product type and book id it goes with.
 * It copies those four values into and out of an Android Parcel so it can be passed between
 * components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceRecommendBean implements Parcelable {
    private int bookId;
    private String productType;

    private String bannerUrl;
    private int productId;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public ResourceRecommendBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int, two strings and an int; the Parcel constructor must read them back in exactly
     * this order and with the same types, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bookId);
        dest.writeString(this.productType);
        dest.writeString(this.bannerUrl);
        dest.writeInt(this.productId);
    }

    /**
     * Reads in writeToParcel's order; a string written as null comes back as null.
     */
    protected ResourceRecommendBean(Parcel in) {
        this.bookId = in.readInt();
        this.productType = in.readString();
        this.bannerUrl = in.readString();
        this.productId = in.readInt();
    }

    public static final Creator<ResourceRecommendBean> CREATOR = new Creator<ResourceRecommendBean>() {
        @Override
        public ResourceRecommendBean createFromParcel(Parcel source) {
            return new ResourceRecommendBean(source);
        }

        @Override
        public ResourceRecommendBean[] newArray(int size) {
            return new ResourceRecommendBean[size];
        }
    };
}
