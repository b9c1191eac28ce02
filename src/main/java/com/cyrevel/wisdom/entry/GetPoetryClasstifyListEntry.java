/*
 * Fetches the subject categories for one poetry type and decodes them into PoemSubjectBean objects
 * for a listener. getPoetryClasstifyList sends poetryType and the version through postUrl.
 * praseResoneString reads resultCode and message from a reply text. It converts the "data" array
 * only when the code is "0" and ends in one listener call.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.PoemSubjectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取诗词题材列表
 */
public class GetPoetryClasstifyListEntry extends BaseEntry {
    private GetPoetryClasstifyListListener listener;

    public interface GetPoetryClasstifyListListener {
        void onGetClasstifyFinish(String resultCode, String message, List<PoemSubjectBean> classtifyList);
    }

    public GetPoetryClasstifyListEntry(Activity context, GetPoetryClasstifyListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getPoetryClasstifyList(String poetryType) {
        Map<String, String> params = new HashMap<>();
        params.put("poetryType", poetryType);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/poetry/getPoetryClasstifyList", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // An empty default, so any code other than "0" (including a missing key, which optString
        // reads as "") yields an empty list.
        List<PoemSubjectBean> classtifyList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            // Only "0" is treated as success; the message is passed on unchanged in every case.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                classtifyList = gson.fromJson(data, new TypeToken<List<PoemSubjectBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            // Parsing errors override whatever code was read with "-1" and a fixed message, so
            // callers see one failure code.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetClasstifyFinish(resultCode, message, classtifyList);
        }
    }

}
