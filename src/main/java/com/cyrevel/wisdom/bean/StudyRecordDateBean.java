/*
 * Holds the time range picked for study records: dateType chooses the granularity, and year,
 * season, month and week give the period, with weekDes as text for the week. Every field has a
 * getter and a setter, and the class does not check that the fields fit together.
 */
package com.cyrevel.wisdom.bean;

/**
 * 学习记录选择的时间：dateType 1 周 2 月 3 季度 4 年
 */
public class StudyRecordDateBean {

    /**
     * 1 week, 2 month, 3 quarter, 4 year. The class does not enforce this range.
     */
    private int dateType;
    private int year;
    /**
     * Quarter number, kept apart from month. Nothing here derives one from the other.
     */
    private int season;
    private int month;
    private int week;
    /**
     * Free text starting empty. Callers supply it through setWeekDes.
     */
    private String weekDes = "";

    public StudyRecordDateBean() {
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getWeekDes() {
        return weekDes;
    }

    public void setWeekDes(String weekDes) {
        this.weekDes = weekDes;
    }
}
