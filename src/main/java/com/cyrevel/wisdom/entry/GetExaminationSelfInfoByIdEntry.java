/*
 * Fetches a single SelfTestingBean by its id. getExaminationSelfInfoById posts the id and a
 * version. praseResoneString parses the "data" object and hands it, with code and message, to
 * ExamSelfInfoByIdListener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.SelfTestingBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetExaminationSelfInfoByIdEntry extends BaseEntry {

    private ExamSelfInfoByIdListener listener;

    public GetExaminationSelfInfoByIdEntry(Activity context, ExamSelfInfoByIdListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getExaminationSelfInfoById(String selfExamId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The caller's selfExamId is sent under the key "examId".
        params.put("examId", selfExamId);

        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/selftest/getExaminationSelfInfoById", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // The bean stays null on a non-zero code or a parse failure, so listeners must check for
        // null.
        SelfTestingBean data = null;
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");
                data = gson.fromJson(jsonData, SelfTestingBean.class);

            }
        } catch (Exception e) {
            // Errors are turned into code "-1" and a fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // Nothing is reported if no listener was given.
        if (listener != null) {
            listener.onGetExamSelfInfoFinish(resultCode, message, data);
        }
    }


    public interface ExamSelfInfoByIdListener {
        void onGetExamSelfInfoFinish(String resultCode, String message, SelfTestingBean data);
    }
}
