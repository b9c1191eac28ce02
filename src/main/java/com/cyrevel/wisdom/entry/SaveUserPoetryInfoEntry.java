/*
 * Saves a user's poetry result (title, audio, score, duration and detail JSON) and, on success,
 * returns a PoemShareBean built from the reply to a listener. saveUserPoetryInfo posts the map
 * through postUrl. praseResoneString reads resultCode and message, then maps the entire reply text
 * with Gson when resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.PoemShareBean;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveUserPoetryInfoEntry extends BaseEntry {

    private SaveUserPoetryInfoListener listener;

    public SaveUserPoetryInfoEntry(Activity activity, SaveUserPoetryInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveUserPoetryInfo(String uid, String poetryId, String poetryTitle, String poemMp3, String score, String duration, String detailJson) {
        HashMap<String, String> map = new HashMap<>();
        map.put("poetryId", poetryId);
        map.put("userId", uid);
        map.put("poetryTitle", poetryTitle);
        map.put("poemMp3", poemMp3);
        map.put("score", score);
        map.put("duration", duration);
        // detailJson is sent under the key detail as a plain string, so it must already be
        // serialised.
        map.put("detail", detailJson);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/poetry/saveUserPoetryInfo", map, "data");
    }

    @Override
    public void praseResoneString(String data) {

        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        PoemShareBean bean = null;

        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                // The whole reply, not a nested field, is mapped to PoemShareBean, so the bean's
                // fields line up with the top-level keys of the response.
                bean = new Gson().fromJson(data, PoemShareBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reset because resultCode can already be "0" when Gson fails; the listener then gets
            // "-1" and a null bean instead of a false success.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSavePoetryInfoFinish(resultCode, message, bean);

        }
    }

    public interface SaveUserPoetryInfoListener {
        void onSavePoetryInfoFinish(String resultCode, String message, PoemShareBean bean);
    }
}
