/*
 * Adds a fallback operatorId and a request token to outgoing parameters in three forms: a
 * URL-encoded form body, a query string and a multipart body. Each hook first tests the current
 * user's id with addOperatorId. When that test holds, "-999" is written into paramMap as well as
 * into the request, so the token computed next covers it. The form-body path takes its token from
 * EncryptTokenUtils.getToken, while the query and multipart paths use the local encryptToken.
 */
package com.cyrevel.wisdom.structure.http;

import android.text.TextUtils;

import com.lornevik.retrofit2.interceptor.RequestInterceptor;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.EncryptTokenUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class MyRequestInterceptor extends RequestInterceptor {

    public MyRequestInterceptor() {

    }

    public MyRequestInterceptor(boolean showUrl) {
        // showUrl is inherited from RequestInterceptor, and only this constructor assigns it here.
        this.showUrl = showUrl;
    }

    @Override
    public void putExtraParamsToFromBody(FormBody.Builder bodyBuilder, HashMap<String, String> paramMap) {
        // The put must come before the token is computed. Otherwise the token would be derived
        // from a map without the operatorId=-999 that the server receives.
        if (addOperatorId("" + WisDomApplication.getInstance().getUserModule().getUserId(), paramMap)) {
            paramMap.put("operatorId", "-999");
            bodyBuilder.add("operatorId", "-999");
        }
        bodyBuilder.add("token", EncryptTokenUtils.getToken(paramMap));
    }

    @Override
    public void putExtraParamsToUrl(StringBuilder builder, HashMap<String, String> paramMap) {
        if (addOperatorId("" + WisDomApplication.getInstance().getUserModule().getUserId(), paramMap)) {
            paramMap.put("operatorId", "-999");
            builder.append("&");
            builder.append("operatorId");
            builder.append("=");
            builder.append("-999");
        }
        builder.append("&");
        builder.append("token");
        builder.append("=");
        builder.append(encryptToken(paramMap));
    }


    @Override
    public void putExtraParamsToMulFormBody(MultipartBody.Builder bodyBuilder, HashMap<String, String> paramMap) {
        if (addOperatorId("" + WisDomApplication.getInstance().getUserModule().getUserId(), paramMap)) {
            paramMap.put("operatorId", "-999");
            bodyBuilder.addFormDataPart("operatorId", "-999");
        }
        bodyBuilder.addFormDataPart("token", encryptToken(paramMap));

    }

    /**
     * 用户token加按key排序的参数做MD5, 取中间16位
     *
     * @param paramMap map
     * @return String
     */
    private String encryptToken(Map<String, String> paramMap) {
        // Concatenates the user token (made null-safe by nullToString) with each key and its value
        // in sorted key order, hashes that with MD5 and keeps the 16 characters at indexes 8
        // through 23. For example, user token "T" with params {b=2, a=1} hashes "Ta1b2". Keys sort
        // in natural String order, which is case-sensitive, and a null value is appended as the
        // text "null".
        String token = "";
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        Object[] objects = paramMap.keySet().toArray();
        Arrays.sort(objects);
        StringBuilder tokenBuilder = new StringBuilder();
        tokenBuilder.append(CommonUtils.nullToString(userModule.getToken()));
        for (Object key : objects) {
            tokenBuilder.append(key);
            tokenBuilder.append(paramMap.get(key));
        }
        String data = MD5Util.getMD5Code(tokenBuilder.toString());
        token = data.subSequence(8, 24) + "";
        return token;
    }

    /**
     * 是否需要以 -999 填充 operatorId
     *
     * @param userId    user
     * @param paramMap  param
     * @return boolean
     */
    private boolean addOperatorId(String userId, HashMap<String, String> paramMap) {
        // True when the user id is null or empty, equals "-999", or when paramMap has an
        // operatorId key with a null or empty value. For example, user "1024" with operatorId ""
        // gives true, and that entry is replaced by "-999". A valid user and no operatorId key
        // gives false, so nothing is added.
        return TextUtils.isEmpty(userId) || TextUtils.equals(userId, "-999") ||
                (paramMap.containsKey("operatorId") && TextUtils.isEmpty(paramMap.get("operatorId")));
    }

}
