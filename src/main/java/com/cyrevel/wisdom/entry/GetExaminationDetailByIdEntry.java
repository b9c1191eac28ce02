/*
 * Loads one ExaminationBean for a product and user and prepares its topics for display.
 * getExaminationDetailById posts productId, userId and version. praseResoneString parses the
 * top-level "record" object. It then builds a single topic list from all passes, each topic
 * labelled with its pass name, and hands the bean to ExaminationDetailByIdListener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.ExamPassBean;
import com.cyrevel.wisdom.bean.ExaminationBean;
import com.cyrevel.wisdom.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GetExaminationDetailByIdEntry extends BaseEntry {

    private ExaminationDetailByIdListener listener;

    public GetExaminationDetailByIdEntry(Activity context, ExaminationDetailByIdListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getExaminationDetailById(String productId, String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);
        params.put("userId", userId);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/selftest/getExaminationDetailById", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // Stays null unless the code is "0" and parsing gets this far.
        ExaminationBean data = null;
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                // This reply carries its payload under "record", not under "data" as the other
                // entries read.
                String jsonData = resultObj.optString("record");
                data = gson.fromJson(jsonData, ExaminationBean.class);

                // Flatten all passes into one topic list, tagging each topic with its pass name
                ArrayList<TopicBean> topicList = new ArrayList<>();
                // Order follows passList, then each pass's itemList: passes A holding t1, t2 and B
                // holding t3 give [t1, t2, t3] named A, A, B.
                for (ExamPassBean examPassBean : data.getPassList()) {
                    for (TopicBean topicBean : examPassBean.getItemList()) {
                        topicBean.setPassName(examPassBean.getPassName());
                    }
                    topicList.addAll(examPassBean.getItemList());
                }
                // The flattened list replaces whatever topicList the parsed bean held.
                data.setTopicList(topicList);
            }
        } catch (Exception e) {
            // A null passList or itemList throws here after data was already assigned. The
            // listener can then get a partly built bean together with code "-1".
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetExaminationDetailFinish(resultCode, message, data);
        }
    }


    public interface ExaminationDetailByIdListener {
        void onGetExaminationDetailFinish(String resultCode, String message, ExaminationBean data);
    }
}
