/*
 * Represents a catalog node of resources with ids, level, grade, textbook and time fields, plus
 * star, logo URL and count values and a list of sub-entries. getItem and getItemCount present the
 * node as a flat list headed by its own name and followed by the sub-entries. It is Parcelable,
 * with the sub-entries carried as a typed list through ResourceCatalogSubBean.CREATOR.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResourceCatalogBean implements Parcelable {

    /**
     * catalogId : 1
     * pid : 0
     * catalogName : 一年级上册
     * productType : 1
     * catalogLevel : 1
     * bookId : 0
     * isSub : 0
     * grade : 1
     * disciplineCode : 0
     * textBook : 人教版
     * creator : 1
     * createTime : 2016-05-06 11:19:47.011000
     * updateTime : 2016-05-16 15:00:58.280000
     */

    private int catalogId;
    private int pid;
    private String catalogName;
    private String productType;
    private int catalogLevel;
    private int bookId;
    private int isSub;
    private int grade;
    private String disciplineCode;
    private String textBook;
    private int creator;
    private String createTime;
    private String updateTime;
    /**
     * These three start at -1 or an empty string and keep them until set or read from a parcel,
     * while the other fields take the Java defaults of 0 or null.
     */
    private int star = -1;
    private String logoUrl = "";
    private int statNum = -1;
    /**
     * Starts as an empty list, but setMicroList and the parcel constructor replace it.
     * setMicroList may store null, which getItem and getItemCount handle.
     */
    private List<ResourceCatalogSubBean> subList = new ArrayList<>();

    public ResourceCatalogBean() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them; ints and strings are
     * interleaved, so one moved line would misread every later field.
     */
    protected ResourceCatalogBean(Parcel in) {
        catalogId = in.readInt();
        pid = in.readInt();
        catalogName = in.readString();
        productType = in.readString();
        catalogLevel = in.readInt();
        bookId = in.readInt();
        isSub = in.readInt();
        grade = in.readInt();
        disciplineCode = in.readString();
        textBook = in.readString();
        creator = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        star = in.readInt();
        logoUrl = in.readString();
        statNum = in.readInt();
        subList = in.createTypedArrayList(ResourceCatalogSubBean.CREATOR);
    }

    public static final Creator<ResourceCatalogBean> CREATOR = new Creator<ResourceCatalogBean>() {
        @Override
        public ResourceCatalogBean createFromParcel(Parcel in) {
            return new ResourceCatalogBean(in);
        }

        @Override
        public ResourceCatalogBean[] newArray(int size) {
            return new ResourceCatalogBean[size];
        }
    };

    public String getTextBook() {
        return textBook;
    }

    public void setTextBook(String textBook) {
        this.textBook = textBook;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setStatNum(int statNum) {
        this.statNum = statNum;
    }

    public int getStar() {
        return star;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getStatNum() {
        return statNum;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getCatalogLevel() {
        return catalogLevel;
    }

    public void setCatalogLevel(int catalogLevel) {
        this.catalogLevel = catalogLevel;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public int getCreator() {
        return creator;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The getter and setter expose subList under the name MicroList, and setMicroList keeps the
     * caller's list rather than copying it.
     */
    public List<ResourceCatalogSubBean> getMicroList() {
        return subList;
    }

    public void setMicroList(List<ResourceCatalogSubBean> subList) {
        this.subList = subList;
    }

    /**
     * Position 0 returns the catalog name, and any position p above 0 returns subList.get(p - 1),
     * so with two sub-entries positions 1 and 2 give indices 0 and 1. With a null or empty list
     * every position but 0 returns null. Positions past the end throw IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return catalogName;
        }
        if (subList == null || subList.size() == 0) {
            return null;
        }
        return subList.get(position - 1);
    }

    /**
     * Returns 0 when there are no sub-entries, so the name header is not counted either; otherwise
     * the result is the sub-entry count plus one, so two sub-entries give 3.
     */
    public int getItemCount() {
        if (subList == null || subList.size() == 0) {
            return 0;
        }
        return subList.size() + 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order mirrors the parcel constructor, with writeTypedList pairing with
     * createTypedArrayList; a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(catalogId);
        dest.writeInt(pid);
        dest.writeString(catalogName);
        dest.writeString(productType);
        dest.writeInt(catalogLevel);
        dest.writeInt(bookId);
        dest.writeInt(isSub);
        dest.writeInt(grade);
        dest.writeString(disciplineCode);
        dest.writeString(textBook);
        dest.writeInt(creator);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(star);
        dest.writeString(logoUrl);
        dest.writeInt(statNum);
        dest.writeTypedList(subList);
    }
}
