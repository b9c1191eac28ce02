/*
 * Turns any failure thrown during a request into a ResponeThrowable. It carries a numeric code, a
 * message for the user, and the original throwable as its cause. The cases are tested in the order
 * shown, and anything else gets UNKNOWN. Code 1004 is not defined here.
 */
package com.cyrevel.http;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * Maps a request failure to a code and a message the user can read. Code -1 means the failure
 * is of no known kind.
 */
public class HttpExceptionUtils {
    public static final int UNKNOWN = -1;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // An HTTP status response puts the status code into the message, for example 404 gives
            // the text with "(404)".
            return new ResponeThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponeThrowable(e, PARSE_ERROR, "数据解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时,请稍后再试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败,请检查网络");
        } else if (e instanceof SSLHandshakeException) {
            return new ResponeThrowable(e, SSL_ERROR, "证书验证失败");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    /**
     * Exception holding the result; message is kept both in the public field and as the Exception
     * message, and the cause is kept for logging.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}
