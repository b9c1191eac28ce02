/*
 * Joins a user to a class with an activation code and a discipline code. joinClass posts them with
 * the user id and version. praseResoneString reads back only the code and message for the
 * listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class JoinClassByActiveCodeEntry extends BaseEntry {

    private JoinClassListener listener;

    public JoinClassByActiveCodeEntry(Activity context, JoinClassListener listener) {
        super(context);
        this.listener = listener;
    }

    public void joinClass(String userId, String activeCode, String disciplineCode) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("activeCode", activeCode);
        param.put("disciplineCode", disciplineCode);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/school/activeCodeToClassInfo", param, "");
    }

    @Override
    public void praseResoneString(String response) {
        // Both stay empty if the reply lacks those keys, because optString returns "" for a
        // missing key.
        String resultCode = "";
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            // Any reply that is not a JSON object ends here and is reported as "-1" with the fixed
            // message.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            // No body data is forwarded, so a caller decides success from resultCode alone.
            listener.onJoinClassFinish(resultCode, message);
        }
    }


    public interface JoinClassListener {
        void onJoinClassFinish(String resultCode, String message);
    }
}
