/*
 * Requests an upload access token and a domain URL and passes both strings to a listener.
 * getQiNiuToken posts only the version field through postUrl. praseResoneString reads resultCode,
 * message, accessToken and domainUrl from the top level of the reply. It does not check the code
 * first, and then calls the listener once.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取七牛的访问口令
 */
public class GetQiNiuTokenEntry extends BaseEntry {
    private QiNiuTokenListener listener;

    public interface QiNiuTokenListener {
        void onGetTokenFinish(String resultCode, String message, String accessToken, String domainUrl);
    }

    /**
     * Accepts any Context, not only an Activity as the other request classes in this package do.
     */
    public GetQiNiuTokenEntry(Context context, QiNiuTokenListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getQiNiuToken() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1.0");
        postUrl("https://api.example/", "xddfile/getQiNiuAccessToken", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        // Starts null, but both the try path and the catch assign it, so the listener always
        // receives a non-null message.
        String message = null;
        String accessToken = "";
        String domainUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            // Read regardless of resultCode. A missing key gives "", so a failure reply still
            // delivers empty strings.
            accessToken = jsonObject.optString("accessToken");
            domainUrl = jsonObject.optString("domainUrl");
        } catch (Exception e) {
            // A reply that is not a JSON object gives code "-1", the fixed message and an empty
            // domainUrl.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
            domainUrl = "";
        }

        if (listener != null) {
            listener.onGetTokenFinish(resultCode, message, accessToken, domainUrl);
        }
    }

}
