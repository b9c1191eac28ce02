package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TeacherRemarkBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the teacher remark list for a school and discipline code and returns it as
 * TeacherRemarkBean objects through TeacherRemarkListListener. getTeacherCommentsList posts the
 * school id, discipline code and a fixed version. The parse override keeps resultCode and message
 * and decodes the "data" array only when the code is "0". Any exception resets both to the "-1"
 * defaults.
 */
public class GetTeacherRemarkListEntry extends BaseEntry {
    private TeacherRemarkListListener listener;

    public GetTeacherRemarkListEntry(Activity activity, TeacherRemarkListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getTeacherCommentsList(String schoolId, String disciplineCode) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("schoolId", schoolId);
        paramMap.put("disciplineCode", disciplineCode);
        paramMap.put("version", "1.0");
        String api = "hyun/homework/getTeacherCommentsList";

        postUrl("https://m.learning.example/", api, paramMap, "data");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Left empty unless a code-"0" response decodes, so the listener gets an empty list on a
        // non-zero code, a missing code or a parse failure.
        List<TeacherRemarkBean> remarkBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String infoListString = jsonObject.optString("data");
                // Gson needs the TypeToken's captured List<TeacherRemarkBean> type to produce
                // TeacherRemarkBean elements; a raw List class would give untyped maps.
                remarkBeans = gson.fromJson(infoListString, new TypeToken<List<TeacherRemarkBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onRemarkListFinish(resultCode, message, remarkBeans);
        }

    }

    public interface TeacherRemarkListListener {
        void onRemarkListFinish(String resultCode, String message, List<TeacherRemarkBean> remarkList);
    }
}
