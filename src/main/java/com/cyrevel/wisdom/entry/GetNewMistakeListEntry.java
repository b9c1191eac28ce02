/*
 * Requests one page of a user's mistake topics for a discipline, converts the reply into TopicBean
 * objects, passes them through CommonUtils.initDataBaseTopicBeanList and marks each one with the
 * requested page. The pageNo field links the two methods: getNewMistakeList writes it before
 * posting and praseResoneString reads it when the reply is parsed. The listener gets the code,
 * message and final list once per parse.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetNewMistakeListEntry extends BaseEntry {
    private GetNewMistakeListListener listener;
    /**
     * -1 until the first request, and after that the page number of the most recent request.
     */
    private int pageNo = -1;

    public GetNewMistakeListEntry(Activity activity, GetNewMistakeListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/selftest/getNewMistakeList
     *
     * @param userId
     * @param pageNo
     * @param pageSize
     */
    public void getNewMistakeList(String userId, String disciplineCode, int pageNo, int pageSize) {
        // Must be set before postUrl so that the stamping loop in praseResoneString sees the page
        // this request asked for.
        this.pageNo = pageNo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("disciplineCode", disciplineCode);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("version", "1.0");

        postUrl("https://m.studyhub.example/", "hyun/selftest/getNewMistakeList", params, "");
    }

    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<TopicBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            // Only code "0" triggers parsing; other codes reach the listener with an empty list.
            if (resultCode.equals("0")) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<TopicBean>>() {
                }.getType());

                // The list from Gson is replaced by whatever this helper returns for it with the
                // argument 1, and the page stamp below applies to that returned list, not the raw
                // one.
                datas = CommonUtils.initDataBaseTopicBeanList(datas, 1);

                for (TopicBean topicBean : datas) {
                    topicBean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // Any exception, whether from parsing, the helper or the loop, is reported as "-1"
            // with the fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetListFinish(resultCode, resultMessage, datas);
        }
    }


    public interface GetNewMistakeListListener {
        void onGetListFinish(String resultCode, String resultMessage, List<TopicBean> datas);
    }


}
