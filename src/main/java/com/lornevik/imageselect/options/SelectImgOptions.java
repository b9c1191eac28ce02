/*
 * Carries the picking settings as a Serializable bean through fragment arguments; each setter
 * returns the object for chaining, and the list setters store the given list itself, not a copy.
 */
package com.lornevik.imageselect.options;

import java.util.ArrayList;

/**
 * Picking images from the device: where to look (searchPaths, searchDeep folders deep; the
 * external storage when none is given), which folders to skip, at most maxNum images, gridNum
 * columns.
 */
public class SelectImgOptions implements Options {
    private boolean loadCache;
    /**
     * Both path lists stay null until set; the fragment then searches the external storage root
     * and ignores nothing.
     */
    private ArrayList<String> searchPaths;
    private ArrayList<String> ignorePaths;
    private int maxNum = 9;
    /**
     * With the default 3 the root and two levels of subfolders are searched.
     */
    private int searchDeep = 3;
    private int gridNum = 3;

    public SelectImgOptions setLoadCache(boolean loadCache) {
        this.loadCache = loadCache;
        return this;
    }

    public ArrayList<String> getSearchPaths() {
        return searchPaths;
    }

    public SelectImgOptions setSearchPaths(ArrayList<String> searchPaths) {
        this.searchPaths = searchPaths;
        return this;
    }

    public ArrayList<String> getIgnorePaths() {
        return ignorePaths;
    }

    public SelectImgOptions setIgnorePaths(ArrayList<String> ignorePaths) {
        this.ignorePaths = ignorePaths;
        return this;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public SelectImgOptions setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public int getSearchDeep() {
        return searchDeep;
    }

    public SelectImgOptions setSearchDeep(int searchDeep) {
        this.searchDeep = searchDeep;
        return this;
    }

    public int getGridNum() {
        return gridNum;
    }

    public SelectImgOptions setGridNum(int gridNum) {
        this.gridNum = gridNum;
        return this;
    }

    @Override
    public int getRequestCode() {
        // A fixed code per options class, so a caller can tell which screen a result belongs to.
        return 18121;
    }

    @Override
    public int getType() {
        return 1;
    }
}
