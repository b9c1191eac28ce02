/*
 * Fetches the exercises under a catalog id and model type as TopicModelBean groups.
 * getExerciseList posts catalogId, modelType and version. praseResoneString parses the "data"
 * array and fills each topic's exercise id from its own id. It then reports the groups to
 * ExerciseListListener.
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

public class GetExerciseListEntry extends BaseEntry {

    private ExerciseListListener listener;

    public GetExerciseListEntry(Activity context, ExerciseListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getExerciseList(String catalogId, String modelType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("catalogId", catalogId);
        params.put("modelType", modelType);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/product/getExerciseListByCatalogId", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // Empty by default, so a non-zero code gives the listener an empty list.
        List<TopicModelBean> data = new ArrayList<>();
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");
                data = gson.fromJson(jsonData, new TypeToken<List<TopicModelBean>>() {
                }.getType());
                // Copies each topic's id into exerciseId as text, for example id 42 becomes "42",
                // for every topic of every model.
                for (TopicModelBean model : data) {
                    // A model with a null itemlist throws into the catch. The list already parsed
                    // is still passed on, but with code "-1".
                    for (TopicBean topic : model.getItemlist()) {
                        topic.setExerciseId(topic.getId() + "");
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors become code "-1" with a fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // No callback is made when the listener is null.
        if (listener != null) {
            listener.onExerciseListFinish(resultCode, message, data);
        }
    }


    public interface ExerciseListListener {
        void onExerciseListFinish(String resultCode, String message, List<TopicModelBean> data);
    }
}
