/*
 * Requests the schools of one region and passes them to a listener as a list of SchoolBean.
 * getSchoolListByRegionId posts only the region id, with no version key and an empty final
 * argument to postUrl. praseResoneString decodes the data array and ignores the server's
 * resultCode.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.SchoolBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetSchoolListByRegionIdEntry extends BaseEntry {
    private SchoolListByRegionIdListener listener;

    public GetSchoolListByRegionIdEntry(Activity activity, SchoolListByRegionIdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getSchoolListByRegionId(String regionId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("regionId", regionId);
        postUrl("https://m.edu-service.example/", "hyun/school/getSchoolListByRegionId", param, "");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        List<SchoolBean> dataList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            // The server's message is still forwarded, even though its code is discarded on the
            // next lines.
            message = obj.optString("message");
            // 此接口始终按成功处理
            resultCode = "0";
            // Always true after the assignment above, so any reply that parses as JSON reaches the
            // decoding step.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                // A missing data key makes Gson return null, so the listener may receive null
                // together with code "0".
                dataList = gson.fromJson(data, new TypeToken<List<SchoolBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Only an exception, such as malformed JSON or data that is not a SchoolBean array,
            // can produce a code other than "0".
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetSchoolListFinish(resultCode, message, dataList);
        }
    }

    public interface SchoolListByRegionIdListener {
        void onGetSchoolListFinish(String resultCode, String message, List<SchoolBean> dataList);
    }
}
