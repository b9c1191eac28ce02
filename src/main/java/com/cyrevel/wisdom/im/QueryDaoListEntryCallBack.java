package com.cyrevel.wisdom.im;

/**
 * 查询整个列表的回调，data 为 jsonObjectName 对应的字符串
 */
public interface QueryDaoListEntryCallBack {
    void queryDaoListFinish(String errorCode, String errorMsg, String data);
}
