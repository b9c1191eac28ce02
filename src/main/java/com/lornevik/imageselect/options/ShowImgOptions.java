/*
 * A Serializable bean passed as the "options_bean" extra to the pager activity; setters return the
 * object for chaining, and the list is never null because both the default and the setter supply
 * an empty list.
 */
package com.lornevik.imageselect.options;

import java.util.ArrayList;

/**
 * Showing images full screen: the list, the one shown first, whether a long press saves the image
 * and whether a tap closes the viewer.
 */
public class ShowImgOptions implements Options {
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Defaults to 0, the first image; both flags default to false, so a tap and a long press do
     * nothing.
     */
    private int currentPos;
    private boolean canSaveImg;
    private boolean clickToDismiss;

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public ShowImgOptions setImgList(ArrayList<String> imgList) {
        // Stores the given list itself, so the viewer's extra path fallback and the caller share
        // it when not serialized.
        this.imgList = imgList == null ? new ArrayList<String>() : imgList;
        return this;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public ShowImgOptions setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        return this;
    }

    public boolean isCanSaveImg() {
        return canSaveImg;
    }

    public ShowImgOptions setCanSaveImg(boolean canSaveImg) {
        this.canSaveImg = canSaveImg;
        return this;
    }

    public boolean isClickToDismiss() {
        return clickToDismiss;
    }

    public ShowImgOptions setClickToDismiss(boolean clickToDismiss) {
        this.clickToDismiss = clickToDismiss;
        return this;
    }

    @Override
    public int getRequestCode() {
        return 18122;
    }

    @Override
    public int getType() {
        return 2;
    }
}
