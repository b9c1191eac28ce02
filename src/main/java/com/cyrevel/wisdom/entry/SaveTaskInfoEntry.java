/*
 * Submits a homework task assembled from seventeen caller values and reports the server's result
 * code and message to a listener. saveTaskInfo copies each value into a form map under the
 * server's key names and posts it with postUrl. praseResoneString reads resultCode and message
 * from the reply text and passes them on, and no other part of the reply is used.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveTaskInfoEntry extends BaseEntry {

    private SaveTaskListener listener;

    public SaveTaskInfoEntry(Context context, SaveTaskListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Several parameters are sent under different server keys: cloudSource as attachUrl, isReceipt
     * as receipt, classJson as studentJson and homeworkDetailJson as items.
     */
    public void saveTaskInfo(String userId, String grade, String gradeName, String title, String catalogId, String catalog, String content, String discipline, String disciplineName, String cloudSource, String isDraft, String isReceipt, String taskType
            , String startTime, String endTime, String classJson, String homeworkDetailJson) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("grade", grade);
        map.put("gradeName", gradeName);
        map.put("title", title);
        map.put("catalogId", catalogId);
        // Besides the renames in the method comment, catalog goes out as catalogName, discipline
        // as disciplineCode, startTime as startDate and endTime as finishDate. Changing a key here
        // changes what the server receives.
        map.put("catalogName", catalog);
        map.put("content", content);
        map.put("disciplineCode", discipline);
        map.put("disciplineName", disciplineName);
        map.put("attachUrl", cloudSource);
        // isDraft is sent as the caller's string unchanged; no conversion to a boolean happens
        // here.
        map.put("isDraft", isDraft);
        map.put("receipt", isReceipt);
        map.put("taskType", taskType);
        map.put("startDate", startTime);
        map.put("finishDate", endTime);
        map.put("studentJson", classJson);
        map.put("items", homeworkDetailJson);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/homework/saveTaskInfo", map, "");
    }

    @Override
    public void praseResoneString(String data) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";

        try {
            JSONObject jsonObject = new JSONObject(data);
            // Missing keys give empty strings, so a reply with no resultCode reports "" rather
            // than "-1".
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onSaveTaskFinish(resultCode, message);

        }
    }


    public interface SaveTaskListener {
        void onSaveTaskFinish(String resultCode, String message);
    }
}
