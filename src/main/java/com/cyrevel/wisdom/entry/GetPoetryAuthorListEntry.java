/*
 * Fetches the poet list for one poetry type and hands it to a listener as PoemAuthorBean objects.
 * getPoetryAuthorList builds the form parameters and passes them to the inherited postUrl.
 * praseResoneString takes a reply text and reads resultCode and message. It decodes the "data"
 * array only when resultCode is "0", then makes one listener call with whatever it has.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.PoemAuthorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取诗词作者列表
 */
public class GetPoetryAuthorListEntry extends BaseEntry {
    /**
     * Receives the result; when null, the parsed reply is simply discarded.
     */
    private GetPoetryAuthorListListener listener;

    public interface GetPoetryAuthorListListener {
        void onGetAuthorFinish(String resultCode, String message, List<PoemAuthorBean> authorList);
    }

    public GetPoetryAuthorListEntry(Activity context, GetPoetryAuthorListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getPoetryAuthorList(String poetryType) {
        Map<String, String> params = new HashMap<>();
        params.put("poetryType", poetryType);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/poetry/getPoetryAuthorList", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Starts empty, so a reply such as {"resultCode":"1"} reaches the listener with an empty
        // list rather than null.
        List<PoemAuthorBean> authorList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                authorList = gson.fromJson(data, new TypeToken<List<PoemAuthorBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            // Any failure, such as a reply that is not a JSON object, forces code "-1" and the
            // fixed message text.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetAuthorFinish(resultCode, message, authorList);
        }
    }

}
