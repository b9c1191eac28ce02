/*
 * Holds one exam record. It covers identity and title, timing, score and status strings, and
 * school, grade, subject, semester, catalog and book references. It also has a description and
 * nested ExamPassBean and TopicBean lists. writeToParcel appends every field to an Android Parcel,
 * and the protected constructor reads them back in the same sequence, so the two methods share one
 * positional format.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExaminationBean implements Parcelable {
    private int id;
    /**
     * The string fields have no default value, so they stay null until they are set or read from a
     * Parcel. Parcel.writeString and readString carry null through unchanged.
     */
    private String title;
    private String startTime;
    private String endTime;
    private String score;
    private String totalDuration;
    private String examStatus;
    private String downUrl;
    private String platform;
    private String examMode;
    /**
     * scoreMode, isMarked and isOpen are plain ints written with writeInt, and their values pass
     * through the Parcel as they are.
     */
    private int scoreMode;
    private int isMarked;
    private int schoolId;
    private String schoolName;
    private int grade;
    private String gradeName;
    private String disciplineCode;
    private String disciplineName;
    private String semester;
    private int isOpen;
    private int catalogId;
    private String catalogName;
    private int bookId;
    private String bookName;
    private String examDesc;
    /**
     * Both lists start empty, but a setter may store null. writeTypedList then records a null list
     * and createTypedArrayList returns null, so code that uses the getters should allow for null.
     */
    private List<ExamPassBean> passList = new ArrayList<>();
    private List<TopicBean> topicList = new ArrayList<>();

    /**
     * Returns the stored list itself, so changes made through the returned list change this bean.
     */
    public List<TopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicBean> topicList) {
        this.topicList = topicList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The score is kept as a String, so any numeric handling happens outside this bean.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getExamMode() {
        return examMode;
    }

    public void setExamMode(String examMode) {
        this.examMode = examMode;
    }

    public int getScoreMode() {
        return scoreMode;
    }

    public void setScoreMode(int scoreMode) {
        this.scoreMode = scoreMode;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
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

    public String getExamDesc() {
        return examDesc;
    }

    public void setExamDesc(String examDesc) {
        this.examDesc = examDesc;
    }

    public List<ExamPassBean> getPassList() {
        return passList;
    }

    /**
     * Stores the given reference directly. Passing null makes writeTypedList record a null list,
     * which reads back as null.
     */
    public void setPassList(List<ExamPassBean> passList) {
        this.passList = passList;
    }

    /**
     * Leaves every string null, every int 0 and both lists empty; fill them in through the
     * setters.
     */
    public ExaminationBean() {
    }

    /**
     * Reads 25 scalar fields and then the two lists, in exactly the sequence writeToParcel writes
     * them. A difference in position or type, such as readInt where a string was written,
     * misaligns every later value.
     */
    protected ExaminationBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        score = in.readString();
        totalDuration = in.readString();
        examStatus = in.readString();
        downUrl = in.readString();
        platform = in.readString();
        examMode = in.readString();
        scoreMode = in.readInt();
        isMarked = in.readInt();
        schoolId = in.readInt();
        schoolName = in.readString();
        grade = in.readInt();
        gradeName = in.readString();
        disciplineCode = in.readString();
        disciplineName = in.readString();
        semester = in.readString();
        isOpen = in.readInt();
        catalogId = in.readInt();
        catalogName = in.readString();
        bookId = in.readInt();
        bookName = in.readString();
        examDesc = in.readString();
        // Each element is rebuilt through ExamPassBean.CREATOR or TopicBean.CREATOR. The two lists
        // come last, after examDesc.
        passList = in.createTypedArrayList(ExamPassBean.CREATOR);
        topicList = in.createTypedArrayList(TopicBean.CREATOR);
    }

    /**
     * Writes the fields in the order they are declared, from id through topicList. A new field
     * needs a write here and a read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(score);
        dest.writeString(totalDuration);
        dest.writeString(examStatus);
        dest.writeString(downUrl);
        dest.writeString(platform);
        dest.writeString(examMode);
        dest.writeInt(scoreMode);
        dest.writeInt(isMarked);
        dest.writeInt(schoolId);
        dest.writeString(schoolName);
        dest.writeInt(grade);
        dest.writeString(gradeName);
        dest.writeString(disciplineCode);
        dest.writeString(disciplineName);
        dest.writeString(semester);
        dest.writeInt(isOpen);
        dest.writeInt(catalogId);
        dest.writeString(catalogName);
        dest.writeInt(bookId);
        dest.writeString(bookName);
        dest.writeString(examDesc);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output, with no class names. That is why the reader must name the matching CREATOR.
        dest.writeTypedList(passList);
        dest.writeTypedList(topicList);
    }

    /**
     * Returns 0 because none of these fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the type from a Parcel. newArray only
     * allocates an array and leaves its slots null.
     */
    public static final Creator<ExaminationBean> CREATOR = new Creator<ExaminationBean>() {
        @Override
        public ExaminationBean createFromParcel(Parcel in) {
            return new ExaminationBean(in);
        }

        @Override
        public ExaminationBean[] newArray(int size) {
            return new ExaminationBean[size];
        }
    };
}
