package com.cyrevel.wisdom.im;

/**
 * 查询单个对象的回调，data 为 jsonObjectName 对应的字符串
 */
public interface QueryDaoEntryCallBack {
    void queryDaoFinish(String errorCode, String errorMsg, String data);
}
