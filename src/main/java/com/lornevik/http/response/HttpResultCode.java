/*
 * String constants for the result codes carried in the response envelopes' resultCode field;
 * because they are strings, compare them with equals rather than ==.
 */
package com.lornevik.http.response;

public class HttpResultCode {
    public static final String HTTP_RESULT_ERROR = "-1";            //服务器异常
    public static final String HTTP_RESULT_NO_RESULT = "-2";            //无数据
    public static final String HTTP_RESULT_NO_LOGIN = "-9";            //没有登录状态
    public static final String HTTP_RESULT_NO_PERMISSION = "-5";        //没有使用权限
    public static final String HTTP_RESULT_WORM = "1";                //一般警告
    public static final String HTTP_RESULT_SUCCESS = "0";            //成功
}
