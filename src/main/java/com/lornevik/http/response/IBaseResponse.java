package com.lornevik.http.response;

/**
 * Common envelope of every back-end answer: resultCode (see HttpResultCode) and message.
 */
public interface IBaseResponse {
    String getResultCode();

    String getMessage();
}
