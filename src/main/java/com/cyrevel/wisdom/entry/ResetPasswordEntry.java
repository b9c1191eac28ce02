/*
 * Resets an account's password using a verification code and reports the outcome. resetPassword
 * puts the account, the transformed new password, randCode and identifier into the request.
 * praseResoneString forwards resultCode and message to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONObject;

public class ResetPasswordEntry extends BaseEntry {
    public interface ResetPasswordListener {
        void onResetPasswordFinish(String responeCode, String errorMessage);
    }

    private ResetPasswordListener listener;
    public ResetPasswordEntry(Activity activity, ResetPasswordListener listener){
        super(activity);
        this.listener=listener;
    }

    public void resetPassword(String account,String newPassword,String randCode,String identifier) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("account", account);
        // The map carries the output of MD5Util.getMD5Code, not the password as it was typed.
        paramMap.put("newpwd",MD5Util.getMD5Code(newPassword));
        paramMap.put("randCode",randCode);
        paramMap.put("identifier",identifier);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/auth/resetPwdByAccount", paramMap, "");
    }

    @Override
    public void praseResoneString(String responseString) {

        // These defaults are kept only when the reply fails to parse; a parsed reply without
        // resultCode gives "" instead, which is neither "0" nor "-1".
        String responeCode="-1";
        String errorMessage="无法获取数据,网络连接超时";
        try{
            JSONObject jsonObject=new JSONObject(responseString);
            responeCode=jsonObject.optString("resultCode");
            errorMessage=jsonObject.optString("message");
        }catch (Exception e){
            e.printStackTrace();
        }

        if(listener!=null)
            listener.onResetPasswordFinish(responeCode,errorMessage);
    }
}
