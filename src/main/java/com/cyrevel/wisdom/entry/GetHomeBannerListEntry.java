/*
 * Fetches the home banner list as ResourceBean objects. getBannerList posts only a version.
 * praseResoneString reads the "records" array nested inside the "data" object and reports it
 * through GetBannerListListener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetHomeBannerListEntry extends BaseEntry {

    private GetBannerListListener listener;

    public GetHomeBannerListEntry(Activity context, GetBannerListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getBannerList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/product/getBannerList", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // Defaults to an empty list, which the listener gets whenever the code is not "0".
        List<ResourceBean> data = new ArrayList<>();
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");
                // The banners sit one level down, at data.records. A "data" value that is not a
                // JSON object throws into the catch.
                JSONObject dataJson = new JSONObject(jsonData);
                String records = dataJson.optString("records");
                data = gson.fromJson(records, new TypeToken<List<ResourceBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Failures become code "-1" with a fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetBannerListFinish(resultCode, message, data);
        }
    }


    public interface GetBannerListListener {
        void onGetBannerListFinish(String resultCode, String message, List<ResourceBean> data);
    }
}
