/*
 * Like the list query callback, but it also reports the page size and page number.
 */
package com.cyrevel.wisdom.im;

/**
 * 查询分页数据的回调
 */
public interface QueryDaoListPageEntryCallBack {
    void queryDaoListFinish(String errorCode, String errorMsg, String data, int pageSize, int pageNumber);
}
