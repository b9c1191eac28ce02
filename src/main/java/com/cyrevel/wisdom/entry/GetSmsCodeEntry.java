/*
 * Requests an SMS verification code for a phone number under one of four operation types and
 * reports the server's identifier. Each public method calls getSmsCode with a fixed optType
 * ("register", "reset", "binding" or "cancel") and an empty userId. praseResoneString reads
 * resultCode and message and, on code "0", the top-level identifier.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取短信验证码
 * hyun/auth/getCode
 */
public class GetSmsCodeEntry extends BaseEntry {

    private GetSMSCodeListener listener;

    public GetSmsCodeEntry(Activity activity, GetSMSCodeListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getRegistSmsCode(String cellPhone) {
        getSmsCode(cellPhone, "", "register");
    }

    public void getResetSmsCode(String cellPhone) {
        getSmsCode(cellPhone, "", "reset");
    }

    public void getBindPhoneSmsCode(String cellNumber) {
        getSmsCode(cellNumber, "", "binding");
    }

    public void getUnbindPhoneSmsCode(String cellNumber) {
        getSmsCode(cellNumber, "", "cancel");
    }

    /**
     * Posts mobile, userId and optType with an empty final argument to postUrl and no version key.
     * Every caller here passes "" for userId.
     */
    private void getSmsCode(String cellPhone, String userId, String operationType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", cellPhone);
        params.put("userId", userId);
        params.put("optType", operationType);
        postUrl("https://m.edu-service.example/", "hyun/auth/getCode", params, "");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // Stays "" unless resultCode is "0". The identifier is read from the reply's top level,
        // not from a data object.
        String identifier = "";
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")) {
                identifier = obj.optString("identifier");
            }
        } catch (Exception e) {
            // A reply that is not valid JSON yields code "-1", a fixed timeout message and an
            // empty identifier.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetCodeFinish(resultCode, message, identifier);
        }
    }

    public interface GetSMSCodeListener {
        void onGetCodeFinish(String resultCode, String message, String identifier);
    }
}
