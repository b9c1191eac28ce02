/*
 * Carries a what code with either a score or a picture book. Each constructor sets only one
 * payload and leaves the other at 0 or null, so readers must pick the getter that matches what.
 */
package com.cyrevel.wisdom.event;

import com.cyrevel.wisdom.bean.PictureBookBean;

/**
 * 绘本简介页的消息：0、1 刷新绘本信息（1 同时刷新评论），2 亲子阅读请求结束
 */
public class IntroductionBookEventMessage {

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int what = 0;
    private float score;
    private PictureBookBean pictureBookBean;

    public IntroductionBookEventMessage() {
    }

    public IntroductionBookEventMessage(float score, int what) {
        this.score = score;
        this.what = what;
    }

    public IntroductionBookEventMessage(PictureBookBean pictureBookBean, int what) {
        this.pictureBookBean = pictureBookBean;
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    /**
     * what is the only field that can change after construction.
     */
    public void setWhat(int what) {
        this.what = what;
    }

    public float getScore() {
        return score;
    }

    public PictureBookBean getPictureBookBean() {
        return pictureBookBean;
    }
}
