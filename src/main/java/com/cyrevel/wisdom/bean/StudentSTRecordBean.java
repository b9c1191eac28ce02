/*
 * Holds one self-test record shown for a student: the record id, exam title, book name, subject
 * code, exam source and its description, the score as an int, and the creation time. pageNo is the
 * only field with a setter. All nine fields are written to a Parcel in one order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生的一条自测记录
 */
public class StudentSTRecordBean implements Parcelable {

    private int id;
    private String examTitle = "";
    private String bookName = "";
    private String disciplineCode = "";
    private String examSource = "";
    private String examSourceDesc = "";
    /**
     * A whole number. Fractional scores from the source would not fit here.
     */
    private int userScore;
    private String createTime = "";
    /**
     * Unlike the other fields it has a setter, and it is also parcelled, so a value set by callers
     * survives being passed through a Parcel.
     */
    private int pageNo;

    public StudentSTRecordBean() {
    }

    public int getId() {
        return id;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public String getBookName() {
        return bookName;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public String getExamSource() {
        return examSource;
    }

    public String getExamSourceDesc() {
        return examSourceDesc;
    }

    public int getUserScore() {
        return userScore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are mixed, so the reader must call readInt and readString at the same
        // positions. A mismatch shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.examTitle);
        dest.writeString(this.bookName);
        dest.writeString(this.disciplineCode);
        dest.writeString(this.examSource);
        dest.writeString(this.examSourceDesc);
        dest.writeInt(this.userScore);
        dest.writeString(this.createTime);
        // pageNo is written last. The constructor reads it last.
        dest.writeInt(this.pageNo);
    }

    /**
     * Used through CREATOR. It mirrors writeToParcel field for field.
     */
    protected StudentSTRecordBean(Parcel in) {
        this.id = in.readInt();
        this.examTitle = in.readString();
        this.bookName = in.readString();
        this.disciplineCode = in.readString();
        this.examSource = in.readString();
        this.examSourceDesc = in.readString();
        this.userScore = in.readInt();
        this.createTime = in.readString();
        this.pageNo = in.readInt();
    }

    /**
     * Android looks up this field to rebuild records and arrays of records.
     */
    public static final Creator<StudentSTRecordBean> CREATOR = new Creator<StudentSTRecordBean>() {
        @Override
        public StudentSTRecordBean createFromParcel(Parcel source) {
            return new StudentSTRecordBean(source);
        }

        @Override
        public StudentSTRecordBean[] newArray(int size) {
            return new StudentSTRecordBean[size];
        }
    };
}
