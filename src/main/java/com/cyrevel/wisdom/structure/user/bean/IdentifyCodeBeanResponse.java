/*
 * Carries the server reply to an SMS verification-code request. It holds the result code and
 * message required by IBaseResponse, plus the code itself, an identifier and the mobile number.
 */
package com.cyrevel.wisdom.structure.user.bean;

import com.lornevik.http.response.IBaseResponse;

/**
 * 获取短信验证码的结果
 */
public class IdentifyCodeBeanResponse implements IBaseResponse {

    private String resultCode = "";
    private String message = "";
    private String smsCode = "";
    private String identifier = "";
    private String mobile = "";

    public IdentifyCodeBeanResponse() {
    }

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Mobile is the one field with a setter, so it can be filled in after the reply is parsed.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
