/*
 * Loads paged homework task lists, either a teacher's or a student's, and passes them to one
 * listener. Both request methods post to different paths but share praseResoneString, so the
 * listener cannot tell from the callback which list was asked for. The parser expects data to be
 * an object with pageNo and records, decodes records into HomeworkTaskInfoBean items and stamps
 * each with the page number.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取布置列表
 */
public class GetHomeworkTaskInfoListEntry extends BaseEntry{

    private TeacherTaskInfoListListener listener;


    /*
     * 初始化方法
     */
    public GetHomeworkTaskInfoListEntry(Activity activity, TeacherTaskInfoListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface TeacherTaskInfoListListener{
        void onGetTaskListFinish(String resultCode, String message, List<HomeworkTaskInfoBean> tasks);
    }

    /**
     * Posts the teacher list query; pageNo and pageSize are strings passed through unchanged, and
     * version is fixed at "1.0".
     */
    public void getTeacherTaskInfoList(String userId, String isDraft, String keyword, String searchDate, String dataNum, String pageNo, String pageSize){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("isDraft", isDraft);
        params.put("keyword", keyword);
        params.put("searchDate", searchDate);
        params.put("dataNum", dataNum);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/homework/getTeacherTaskInfoList", params, "");
    }
    /*
     * 获取学生作业列表
     * @param userId
     * @param disciplineCode
     * @param keyword
     * @param searchDate
     * @param dataNum
     * @param isEmphases
     * @param pageNo
     * @param pageSize
     */
    public void getStudentTaskInfoList(String userId, String disciplineCode, String keyword, String searchDate, String dataNum, String isEmphases, String pageNo, String pageSize){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("disciplineCode", disciplineCode);
        params.put("keyword", keyword);
        params.put("searchDate", searchDate);
        params.put("dataNum", dataNum);
        params.put("isEmphases", isEmphases);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/homework/getStudentTaskInfoList", params, "");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        List<HomeworkTaskInfoBean> HomeworkTaskInfoBeans = new ArrayList<HomeworkTaskInfoBean>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                JSONObject json = new JSONObject(data);
                // optInt yields 0 when pageNo is missing or not numeric, so the items would then
                // be stamped with page 0.
                int pageNo = json.optInt("pageNo");
                String records = json.optString("records");
                HomeworkTaskInfoBeans = gson.fromJson(records, new TypeToken<List<HomeworkTaskInfoBean>>() {
                }.getType());
                // Copying pageNo into each item lets later code know the page it came from; for
                // data {"pageNo":2,"records":[a,b]} both a and b get pageNo 2.
                for (HomeworkTaskInfoBean b:HomeworkTaskInfoBeans) {
                    b.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception here, including a missing data object, which makes new JSONObject
            // throw, reports -1 with the timeout text; the list is then whatever was assigned
            // before the throw.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetTaskListFinish(code, message, HomeworkTaskInfoBeans);
        }
    }

}
