/*
 * Delivers a submission's outcome as an error code and a message, with no data.
 */
package com.cyrevel.wisdom.im;

/**
 * 提交数据的回调，只返回结果码和信息
 */
public interface PostDaoEntryCallBack {
    void postDaoFinish(String errorCode, String errorMsg);
}
