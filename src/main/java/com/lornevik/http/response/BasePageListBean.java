package com.lornevik.http.response;

import java.util.ArrayList;

/**
 * One page of records (or of list, for rankings). When pageNo equals nextPageNo the last page has been reached.
 */
public class BasePageListBean<T> {
    private int pageNo;
    private int nextPageNo;
    private int accessNum;
    private int topicNum;
    private ArrayList<T> records;
    private ArrayList<T> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getNextPageNo() {
        return nextPageNo;
    }

    public int getAccessNum() {
        return accessNum;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public ArrayList<T> getRecords() {
        return records;
    }

    /**
     * Ranking pages carry their rows under "list" instead of "records".
     */
    public ArrayList<T> getList() {
        return list;
    }
}
