package com.cyrevel.http;

/**
 * Receives the raw response text of a RetrofitUtil request (or the error JSON it builds).
 */
public interface RetrofitStringCallback {
    void praseResone(String string);
}
