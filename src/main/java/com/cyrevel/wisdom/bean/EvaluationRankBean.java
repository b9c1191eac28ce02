/*
 * Holds one entry of a score ranking with a recording address. Only praiseNum, markStatus and
 * playing have setters, so a screen can update the praise count, the praise mark and the playback
 * flag in place after loading.
 */
package com.cyrevel.wisdom.bean;

/**
 * 口语评测排行榜的一条记录
 */
public class EvaluationRankBean {

    private int id;
    private String userName = "";
    private String logoUrl = "";
    private String attachUrl = "";//录音地址
    private double score;
    private int ranking;
    private int praiseNum;
    /**
     * Per its comment, 1 marks an entry the viewer has praised; this class does not check other
     * values.
     */
    private int markStatus;//1 已点赞
    /**
     * playing starts false and changes only through setPlaying; nothing else in this class reads
     * or sets it.
     */
    private boolean playing;

    public EvaluationRankBean() {
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public double getScore() {
        return score;
    }

    public int getRanking() {
        return ranking;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(int markStatus) {
        this.markStatus = markStatus;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
