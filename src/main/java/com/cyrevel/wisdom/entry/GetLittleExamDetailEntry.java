/*
 * Requests the detail of one small exam for a task and student and passes it to the listener as a
 * HomeworkTaskInfoBean, the same bean type the homework task lists use. getExamDetail posts taskId
 * and studentId with a fixed version; praseResoneString decodes the data object only for
 * resultCode "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取小考详情
 */
public class GetLittleExamDetailEntry extends BaseEntry{

    private GetLittleExamDetailListener listener;


    /*
     * 初始化方法
     */
    public GetLittleExamDetailEntry(Activity activity, GetLittleExamDetailListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetLittleExamDetailListener{
        void onExamDetailFinish(String resultCode, String message, HomeworkTaskInfoBean examBean);
    }

    public void getExamDetail(String taskId, String studentId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("taskId", taskId);
        params.put("studentId", studentId);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/homework/getExamTaskDetail", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        HomeworkTaskInfoBean homeworkTaskInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // A missing data key yields an empty string, which Gson turns into null, so
                // success can still carry a null bean.
                homeworkTaskInfoBean = gson.fromJson(data, HomeworkTaskInfoBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Bad JSON or a data shape Gson cannot map lands here: code -1, the timeout text and a
            // null bean.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onExamDetailFinish(code, message, homeworkTaskInfoBean);
        }
    }
}
