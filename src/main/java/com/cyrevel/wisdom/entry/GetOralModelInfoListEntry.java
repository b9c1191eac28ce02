/*
 * Loads the oral model entries for one catalog, each holding a list of TopicBean items, and gives
 * every nested topic an exercise id built from its own id. getOralModelInfoList posts catalogId.
 * praseResoneString parses data into TopicModelBean objects and walks each model's item list
 * before calling the listener. Non-"0" codes return an empty list.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetOralModelInfoListEntry extends BaseEntry {
    private GetOralModelInfoListListener listener;

    public GetOralModelInfoListEntry(Activity activity, GetOralModelInfoListListener listener) {
        super(activity);
        this.listener = listener;
    }
    /**
     * hyun/product2/getOralModelInfoList
     *
     * *@param catalogId  目录ID
     *
     * @param catalogId
     */
    public void getOralModelInfoList(String catalogId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // catalogId is the only variable parameter besides the fixed version.
        params.put("catalogId", catalogId);
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/product2/getOralModelInfoList", params, "data");
    }

    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<TopicModelBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            // A missing resultCode reads as "" and skips parsing.
            if (resultCode.equals("0")) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<TopicModelBean>>() {
                }.getType());

                // Nested walk: for each model, every topic in getItemlist() gets its id as text,
                // e.g. id 8 becomes exercise id "8".
                for (TopicModelBean model : datas) {
                    for (TopicBean topicBean : model.getItemlist()) {
                        topicBean.setExerciseId(topicBean.getId() + "");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception reports "-1" with the fixed timeout message, even when parsing had
            // already filled datas.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onExerciseListFinish(resultCode, resultMessage, datas);
        }
    }


    /**
     * Receives the model list with exercise ids already set on the nested topics.
     */
    public interface GetOralModelInfoListListener {
        void onExerciseListFinish(String resultCode, String resultMessage, List<TopicModelBean> datas);
    }


}
