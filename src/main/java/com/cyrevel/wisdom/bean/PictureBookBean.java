/*
 * A flat record for a picture book listing: ids, catalog name, counts, score, zip URL, display
 * text and paging numbers. Numeric fields default to -1 and strings to empty, so -1 marks a number
 * that was never filled. The parcel code writes fourteen fields and reads them back in the
 * identical order. A new field must go at the same position in both writeToParcel and the Parcel
 * constructor.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureBookBean implements Parcelable {


    private int id = -1;
    private String catalogName = "";
    private int count = -1;
    /**
     * An int flag rather than a boolean; -1 means it was never set.
     */
    private int isNew = -1;
    /**
     * Stored as float. Values passed through setScore are whole numbers widened to float, while
     * the parcel path carries any float value.
     */
    private float score = -1;
    private int catalogId = -1;
    private String zipUrl="";
    /**
     * Kept as text, so callers compare it as a string rather than as a boolean.
     */
    private String isCourse="";
    private int recommend=-1;
    private String bookDesc="";
    private String bookIcon="";
    private String bookName ="";
    private int pageSize=-1;
    private int pageNumber=-1;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatalogName() {
        return this.catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsNew() {
        return this.isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public float getScore() {
        return this.score;
    }

    /**
     * The int argument is widened to float; for example, 4 is stored as 4.0f.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getZipUrl() {
        return this.zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getIsCourse() {
        return this.isCourse;
    }

    public void setIsCourse(String isCourse) {
        this.isCourse = isCourse;
    }

    public int getRecommend() {
        return this.recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getBookDesc() {
        return this.bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public String getBookIcon() {
        return this.bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Leaves every field at the defaults declared above.
     */
    public PictureBookBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.catalogName);
        dest.writeInt(this.count);
        dest.writeInt(this.isNew);
        // writeFloat pairs with readFloat in the constructor; mixing float and int reads would
        // shift every later field.
        dest.writeFloat(this.score);
        dest.writeInt(this.catalogId);
        dest.writeString(this.zipUrl);
        dest.writeString(this.isCourse);
        dest.writeInt(this.recommend);
        dest.writeString(this.bookDesc);
        dest.writeString(this.bookIcon);
        dest.writeString(this.bookName);
        // pageSize is written before pageNumber, the reverse of the getter order, and the
        // constructor reads them in this written order.
        dest.writeInt(this.pageSize);
        dest.writeInt(this.pageNumber);
    }

    protected PictureBookBean(Parcel in) {
        this.id = in.readInt();
        this.catalogName = in.readString();
        this.count = in.readInt();
        this.isNew = in.readInt();
        this.score = in.readFloat();
        this.catalogId = in.readInt();
        this.zipUrl = in.readString();
        this.isCourse = in.readString();
        this.recommend = in.readInt();
        this.bookDesc = in.readString();
        this.bookIcon = in.readString();
        this.bookName = in.readString();
        this.pageSize = in.readInt();
        this.pageNumber = in.readInt();
    }

    public static final Parcelable.Creator<PictureBookBean> CREATOR = new Parcelable.Creator<PictureBookBean>() {
        @Override
        public PictureBookBean createFromParcel(Parcel source) {
            return new PictureBookBean(source);
        }

        @Override
        public PictureBookBean[] newArray(int size) {
            return new PictureBookBean[size];
        }
    };
}
