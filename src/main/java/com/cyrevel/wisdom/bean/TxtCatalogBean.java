/*
 * Describes one chapter of a plain-text book by its row range, and caches the chapter's text and
 * its split into pages. Callers fill in the end row, index, last-chapter flag, text and pages
 * through setters after construction. Being Serializable, a chapter and its pages are written as
 * one object graph, which is why PageBean is Serializable too.
 */
package com.cyrevel.wisdom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * txt 电子书的一章：从 startRowNumber 行到 endRowNumber 行（-1 为读到文件末尾）
 */
public class TxtCatalogBean implements Serializable {

    private String catalogName = "";//章节名，即章节第一行
    private long startRowNumber;
    private long endRowNumber = -1;
    private int index;//第几章，从 0 开始
    private boolean lastCatalog;
    private String bufferStr = "";//本章文字
    /**
     * Set separately from pageBeanList, so nothing here keeps the two in step; callers must update
     * both together.
     */
    private int totalPageNum;
    /**
     * The getter returns this live list, so pages added through it change the chapter itself.
     */
    private ArrayList<PageBean> pageBeanList = new ArrayList<>();

    public TxtCatalogBean() {
    }

    public String getCatalogName() {
        return catalogName;
    }

    public long getStartRowNumber() {
        return startRowNumber;
    }

    public long getEndRowNumber() {
        return endRowNumber;
    }

    public void setEndRowNumber(long endRowNumber) {
        this.endRowNumber = endRowNumber;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isLastCatalog() {
        return lastCatalog;
    }

    public void setLastCatalog(boolean lastCatalog) {
        this.lastCatalog = lastCatalog;
    }

    public String getBufferStr() {
        return bufferStr;
    }

    public void setBufferStr(String bufferStr) {
        this.bufferStr = bufferStr;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public ArrayList<PageBean> getPageBeanList() {
        return pageBeanList;
    }

    public void setPageBeanList(ArrayList<PageBean> pageBeanList) {
        this.pageBeanList = pageBeanList;
    }

    /**
     * Leaves endRowNumber at -1 and index at 0; callers set them afterwards through their setters.
     */
    public TxtCatalogBean(String catalogName, long startRowNumber) {
        this.catalogName = catalogName;
        this.startRowNumber = startRowNumber;
    }

    /**
     * 一页的文字，pageNum 从 0 开始
     */
    public static class PageBean implements Serializable {
        /**
         * Must hold Serializable elements for the chapter to serialize; String and Vector both
         * are, so each page travels with its chapter.
         */
        private Vector<String> content;
        private int pageNum;

        public PageBean(Vector<String> content, int pageNum) {
            this.content = content;
            this.pageNum = pageNum;
        }

        public Vector<String> getContent() {
            return content;
        }

        public int getPageNum() {
            return pageNum;
        }
    }
}
