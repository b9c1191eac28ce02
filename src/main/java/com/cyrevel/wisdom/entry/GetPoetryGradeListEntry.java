/*
 * Fetches the grade list for one poetry type and turns the reply into PoemGradeBean objects.
 * getPoetryGradeList posts poetryType and version via postUrl. praseResoneString parses a reply
 * string, decodes "data" as a JSON array only for resultCode "0", and reports to the listener
 * once.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.PoemGradeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取诗词年级列表
 */
public class GetPoetryGradeListEntry extends BaseEntry {
    private GetPoetryGradeListListener listener;

    public interface GetPoetryGradeListListener {
        void onGetGradeFinish(String resultCode, String message, List<PoemGradeBean> gradeList);
    }

    public GetPoetryGradeListEntry(Activity context, GetPoetryGradeListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getPoetryGradeList(String poetryType) {
        Map<String, String> params = new HashMap<>();
        params.put("poetryType", poetryType);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/poetry/getPoetryGradeList", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Stays empty unless the code is "0", so callers can iterate the list without a null check
        // on that path.
        List<PoemGradeBean> gradeList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // An absent "data" key reads as "", which Gson decodes to null, so the listener
                // can receive null here.
                gradeList = gson.fromJson(data, new TypeToken<List<PoemGradeBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            // Any exception replaces the code with "-1" and sets the fixed message text.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetGradeFinish(resultCode, message, gradeList);
        }
    }

}
