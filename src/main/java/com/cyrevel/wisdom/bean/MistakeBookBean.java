/*
 * Holds one book's entry in a mistake collection: paging numbers, source and book identity, a
 * statistic count, an on/off switch flag and a list of MistakeCatalogBean. It is Parcelable.
 * writeToParcel and the Parcel constructor handle the nine fields in the same order, and that
 * order is the only thing pairing the two.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MistakeBookBean implements Parcelable {

    private int pageNo;
    private int pageSize;
    /**
     * The string fields have no initializer, so they stay null until set; writeString and
     * readString carry null through the parcel unchanged.
     */
    private String source;
    private String sourceName;
    private int bookId;
    private String bookName;
    private int statNum;
    /**
     * Starts off; it is not set by the Parcel constructor's callers but is restored from the
     * parcel byte.
     */
    private boolean isSwitchOn = false;
    private List<MistakeCatalogBean> mistakeList = new ArrayList<>();

    public boolean isSwitchOn() {
        return isSwitchOn;
    }

    /**
     * The isSwitchOn/setSwitchOn pair follows the JavaBean naming for a boolean property called
     * switchOn.
     */
    public void setSwitchOn(boolean switchOn) {
        isSwitchOn = switchOn;
    }


    public MistakeBookBean() {
    }


    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getStatNum() {
        return statNum;
    }

    public void setStatNum(int statNum) {
        this.statNum = statNum;
    }

    public List<MistakeCatalogBean> getMistakeList() {
        return mistakeList;
    }

    public void setMistakeList(List<MistakeCatalogBean> mistakeList) {
        this.mistakeList = mistakeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeString(this.source);
        dest.writeString(this.sourceName);
        dest.writeInt(this.bookId);
        dest.writeString(this.bookName);
        dest.writeInt(this.statNum);
        // The boolean is written as byte 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isSwitchOn ? (byte) 1 : (byte) 0);
        // writeTypedList omits element class names, so the reader must use
        // MistakeCatalogBean.CREATOR, as the constructor below does.
        dest.writeTypedList(this.mistakeList);
    }

    protected MistakeBookBean(Parcel in) {
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        this.source = in.readString();
        this.sourceName = in.readString();
        this.bookId = in.readInt();
        this.bookName = in.readString();
        this.statNum = in.readInt();
        this.isSwitchOn = in.readByte() != 0;
        // Replaces the field's default list with a new ArrayList built from the parcel.
        this.mistakeList = in.createTypedArrayList(MistakeCatalogBean.CREATOR);
    }

    public static final Parcelable.Creator<MistakeBookBean> CREATOR = new Parcelable.Creator<MistakeBookBean>() {
        @Override
        public MistakeBookBean createFromParcel(Parcel source) {
            return new MistakeBookBean(source);
        }

        @Override
        public MistakeBookBean[] newArray(int size) {
            return new MistakeBookBean[size];
        }
    };
}
