/*
 * Binds a mobile number to a user, or cancels that binding, choosing the endpoint from the isBind
 * flag. It reports the server's resultCode and message to BindingMobileListener. The flag is
 * stored on the instance so the reply handler can return it with the result.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class BindingMobileEntry extends BaseEntry {
    private BindingMobileListener listener;
    /**
     * Holds the flag of the latest request. A second call overwrites it, but that call also
     * cancels the earlier request in BaseEntry.
     */
    private boolean isBind=false;

    public BindingMobileEntry(Activity activity, BindingMobileListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void bindingMobile(String userId,String mobile,String randCode,String identifier,boolean isBind) {
        this.isBind=isBind;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mobile", mobile);
        map.put("randCode", randCode);
        map.put("identifier", identifier);
        map.put("version","1.0");

        // true posts to mobileActive and false to mobileCancel. Both send the same parameters.
        if (isBind){
            postUrl("https://m.learning-portal.example/", "hyun/user/mobileActive", map,"");
        }else {
            postUrl("https://m.learning-portal.example/", "hyun/user/mobileCancel", map,"");
        }
    }

    @Override
    public void praseResoneString(String string) {
        String code = "", msg = "";
        try {
            JSONObject jsonObject = new JSONObject(string);
            code = jsonObject.optString("resultCode");
            msg = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
            code = "-1";
            // A reply that is not JSON gives code -1 and the fixed timeout message, and the flag
            // is still returned.
            msg = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onBindMobileFinish(code, msg,isBind);
        }
    }

    public interface BindingMobileListener {
        void onBindMobileFinish(String resultCode, String resultMsg,boolean isBind);
    }
}
