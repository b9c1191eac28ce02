/*
 * Same envelope as BaseResponse, with the payload typed as a single T rather than a list.
 */
package com.lornevik.http.response;

public class BasePageListResponse<T> implements IBaseResponse {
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
