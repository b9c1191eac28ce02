/*
 * Stores the values of one source entry as a plain mutable bean: ids and names for the source, a
 * user and a class, a logo string, an author number, and counters for clicks, forwards, an energy
 * value and three further counts named great, medium and negative. Each field has a matching
 * getter and setter that assign or return it unchanged, with no checks, so every int stays 0 and
 * every String stays null until set.
 */
package com.cyrevel.wisdom.structure.source.weike.bean;

public class RankBean {
    private int sourceId;
    private int clickNum;
    private int energyRod;
    private int forwardNum;
    private int greatNum;
    private int mediumNum;
    /**
     * The three rating-style counters are independent ints; nothing here totals them or keeps them
     * consistent with clickNum or forwardNum.
     */
    private int negativeNum;
    private int userId;
    private String userName;
    /**
     * Spelled logoUlr in the field, getter and setter alike, so any mapping by field or property
     * name must use that exact spelling.
     */
    private String logoUlr;
    private int classId;
    private String className;
    private String sourceName;
    /**
     * An int kept apart from userId; nothing in this class relates the two.
     */
    private int author;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getEnergyRod() {
        return energyRod;
    }

    public void setEnergyRod(int energyRod) {
        this.energyRod = energyRod;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public int getGreatNum() {
        return greatNum;
    }

    public void setGreatNum(int greatNum) {
        this.greatNum = greatNum;
    }

    public int getMediumNum() {
        return mediumNum;
    }

    public void setMediumNum(int mediumNum) {
        this.mediumNum = mediumNum;
    }

    public int getNegativeNum() {
        return negativeNum;
    }

    public void setNegativeNum(int negativeNum) {
        this.negativeNum = negativeNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogoUlr() {
        return logoUlr;
    }

    public void setLogoUlr(String logoUlr) {
        this.logoUlr = logoUlr;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }
}
