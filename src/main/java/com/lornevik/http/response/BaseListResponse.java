/*
 * Response envelope whose payload is a list of T, alongside the result code and message exposed
 * through IBaseResponse.
 */
package com.lornevik.http.response;

import java.util.ArrayList;

public class BaseListResponse<T> implements IBaseResponse {
    private String resultCode;
    private String message;
    private ArrayList<T> data;

    public ArrayList<T> getData() {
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
