/*
 * Fetches icon catalogs for the home screen as HomeIconCatalogBean objects. getHomeIconList posts
 * an optional mode type plus version. praseResoneString parses the "data" array and reports it to
 * GetHomeIconListListener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.HomeIconCatalogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetHomeIconListEntry extends BaseEntry {

    private GetHomeIconListListener listener;

    public GetHomeIconListEntry(Activity context, GetHomeIconListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getHomeIconList(String modeType) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The modeType key is left out entirely when the argument is null or empty.
        if (!TextUtils.isEmpty(modeType)) {
            params.put("modeType", modeType);
        }
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/product2/getProductIconList", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // An empty list is the default result for non-zero codes.
        List<HomeIconCatalogBean> data = new ArrayList<>();
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            // Success requires the exact code "0". Otherwise the server's message is passed on
            // with the empty list.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");
                data = gson.fromJson(jsonData, new TypeToken<List<HomeIconCatalogBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Parse errors are replaced by code "-1" and a fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetIconListFinish(resultCode, message, data);
        }
    }


    public interface GetHomeIconListListener {
        void onGetIconListFinish(String resultCode, String message, List<HomeIconCatalogBean> data);
    }
}
