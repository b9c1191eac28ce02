/*
 * Plain holder for one drawn line in a matching exercise: start and end points are fixed at
 * construction, and only the correctness flag can change afterwards.
 */
package com.cyrevel.wisdom.bean;

/**
 * 连线题中的一条线
 */
public class LinkViewBean {

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean correct;

    /**
     * Leaves every coordinate at 0 and correct at false.
     */
    public LinkViewBean() {
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public LinkViewBean(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }
}
