/*
 * Response envelope pairing a string result code and message, read through IBaseResponse, with a
 * single data payload of type T.
 */
package com.lornevik.http.response;

public class BaseResponse<T> implements IBaseResponse {
    private String resultCode;
    private String message;
    private T data;

    public T getData() {
        return data;
    }

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

}
