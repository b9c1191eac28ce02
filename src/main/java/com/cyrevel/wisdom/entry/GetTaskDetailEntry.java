/*
 * Fetches one homework task's details, optionally for a given student, and returns them as a
 * HomeworkTaskInfoBean through TeacherTaskInfoListListener. getTaskDetail records the student id
 * on the instance before posting. The parse override later reads it to choose which init method
 * the bean runs. The two calls therefore share that field, and parsing follows the most recent
 * request.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetTaskDetailEntry extends BaseEntry {
    private TeacherTaskInfoListListener listener;
    /**
     * Empty by default. getTaskDetail overwrites it, and parsing checks it with TextUtils.isEmpty:
     * null or "" selects initModelList, anything else initOralTopicList.
     */
    private String studentId = "";

    public GetTaskDetailEntry(Activity activity, TeacherTaskInfoListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getTaskDetail(String taskId, String studentId) {

        this.studentId = studentId;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        paramMap.put("studentId", studentId);
        paramMap.put("version", "1.0");
        String api = "hyun/homework/getTaskDetail";

        postUrl("https://m.learning.example/", api, paramMap, "");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // This default bean is what the listener receives when the code is not "0" or when parsing
        // fails before Gson replaces it.
        HomeworkTaskInfoBean homeworkTaskInfoBean = new HomeworkTaskInfoBean();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();

                String jsonString = jsonObject.optString("data");
                // oralModelList is pulled out as raw JSON text from a separate parse of "data". It
                // is then stored on the bean with setOralModelListJson after Gson maps the whole
                // object.
                String oralModelListString = new JSONObject(jsonString).optString("oralModelList");

                homeworkTaskInfoBean = gson.fromJson(jsonString, HomeworkTaskInfoBean.class);
                homeworkTaskInfoBean.setOralModelListJson(oralModelListString);
                if(TextUtils.isEmpty(studentId)){
                    homeworkTaskInfoBean.initModelList();
                }else {
                    homeworkTaskInfoBean.initOralTopicList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetTaskDetailFinish(resultCode, message, homeworkTaskInfoBean);
        }

    }

    public interface TeacherTaskInfoListListener {
        void onGetTaskDetailFinish(String resultCode, String message, HomeworkTaskInfoBean homeworkTaskInfoBean);
    }
}
