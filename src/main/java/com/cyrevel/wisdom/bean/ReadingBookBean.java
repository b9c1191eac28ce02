/*
 * Models a book as a list of units and a list of pages, persisted through the xUtils table
 * annotation and passed between Android components as a Parcelable. Units record the page number
 * where they begin. getReadingPage turns that number into a position in the page list, and that
 * position follows reading order only after sortPageNumber has ordered the pages. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Table(name = "ReadingBookInfo")
public class ReadingBookBean implements Parcelable {

    /**
     * Numeric fields hold -1 and the name an empty string until they are set or read from a
     * parcel.
     */
    private int _id = -1;
    private String name = "";
    private int press = -1;
    private int subject = -1;
    private int grade = -1;
    private List<ReadingUnitBean> units = new ArrayList<>();
    private List<ReadingPageBean> pages = new ArrayList<>();
    private int __v = -1;


    public ReadingBookBean() {
    }

    protected ReadingBookBean(Parcel in) {
        _id = in.readInt();
        name = in.readString();
        press = in.readInt();
        subject = in.readInt();
        grade = in.readInt();
        // Fresh lists are created before readList, which appends into the list it is given; the
        // class loaders let the parcel rebuild the element types.
        units = new ArrayList<>();
        in.readList(units, ReadingUnitBean.class.getClassLoader());
        pages = new ArrayList<>();
        in.readList(pages, ReadingPageBean.class.getClassLoader());
        __v = in.readInt();
    }

    public static final Creator<ReadingBookBean> CREATOR = new Creator<ReadingBookBean>() {
        @Override
        public ReadingBookBean createFromParcel(Parcel in) {
            return new ReadingBookBean(in);
        }

        @Override
        public ReadingBookBean[] newArray(int size) {
            return new ReadingBookBean[size];
        }
    };

    public int getBookId() {
        return _id;
    }

    public void setBookId(int id) {
        this._id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPress() {
        return press;
    }

    public void setPress(int press) {
        this.press = press;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public List<ReadingUnitBean> getUnitList() {
        return units;
    }

    /**
     * Copies the given elements into the existing list rather than keeping the argument, so later
     * changes to the caller's list do not reach this book; a null argument fails inside addAll.
     */
    public void setUnitList(List<ReadingUnitBean> unitList) {
        units.clear();
        units.addAll(unitList);
    }

    public List<ReadingPageBean> getPageList() {
        return pages;
    }

    /**
     * Unlike setUnitList, this keeps the caller's list itself, so sortPageNumber reorders that
     * same list.
     */
    public void setPageList(List<ReadingPageBean> pages) {
        this.pages = pages;
    }

    /**
     * Scans pages for the first one whose page number equals the unit's start page and returns its
     * position in the list, not the page number; for pages numbered 2, 3, 4 and a start page of 3
     * the result is 1. With no match the loop runs to the end and the result equals pages.size().
     */
    public int getReadingPage(ReadingUnitBean readingUnitBean) {

        int index = 0;
        for (ReadingPageBean page : pages) {
            if (page.getPageNumber() == readingUnitBean.getStartPage()) {
                break;
            }
            index++;
        }

        return index;
    }

    /**
     * 将ReadingBook中的pageList按照 pageNumber排序
     */
    public void sortPageNumber() {
        // Orders pages by ascending page number, and the sort happens in place.
        Comparator<ReadingPageBean> comparator = new Comparator<ReadingPageBean>() {
            @Override
            public int compare(ReadingPageBean lhs, ReadingPageBean rhs) {
                return lhs.getPageNumber() - rhs.getPageNumber();
            }
        };
        Collections.sort(pages, comparator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is what the parcel constructor reads back, so a new field has to go at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(name);
        dest.writeInt(press);
        dest.writeInt(subject);
        dest.writeInt(grade);
        dest.writeList(units);
        dest.writeList(pages);
        dest.writeInt(__v);
    }
}
