/*
 * Exchanges an authorization code for an access token with a GET through BaseEntry.getUrl.
 * praseResoneString only checks that the reply is JSON and then passes the whole raw text on,
 * leaving the token fields for the listener to read.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

public class GetWeChatAccessTokenEntry extends BaseEntry {

    private GetWeChatAccessTokenListener listener;

    public GetWeChatAccessTokenEntry(Activity context, GetWeChatAccessTokenListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * appid, secret, code and grant_type=authorization_code are the OAuth2 authorization-code
     * exchange parameters; version is added as in the other entries.
     */
    public void getWeChatAccessToken(String appId, String appSecret, String code){
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("appid", appId);
        param.put("secret", appSecret);
        param.put("code", code);
        param.put("grant_type", "authorization_code");
        param.put("version", "1.0");
        getUrl("https://api.weixin.qq.com/", "sns/oauth2/access_token", param, "data",3000L);
    }

    @Override
    public void praseResoneString(String response) {
        // resultCode is assigned only in the catch, so a reply that parses as JSON reaches the
        // listener with an empty code.
        String resultCode = "";
        String message = "";

        try {
            JSONObject jsonObject = new JSONObject(response);
            message = jsonObject.optString("message");
            // the response carries the access token, so only its size is logged
            Log.v("test","response length:"+response.length());
        } catch (Exception e) {
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            // The raw response is passed even after a parse failure, alongside "-1".
            listener.onGetAccessTokenFinish(resultCode, message, response);
        }
    }


    public interface GetWeChatAccessTokenListener {
        void onGetAccessTokenFinish(String resultCode, String message, String responseStr);
    }
}
