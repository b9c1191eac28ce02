/*
 * Searches resource packages by grade, subject, textbook, keyword and type, one page at a time.
 * getPackageList saves the requested sourceType in a field, then posts all the filters with
 * version "1.0" through the inherited postUrl. praseResoneString decodes data.records into
 * ResourcePackageBean items and stamps each with the page number the server returned. It then
 * passes the list to the listener together with the saved sourceType.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourcePackageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 根据筛选条件资源包列表
 * hyun/product/getPackageList
 */
public class GetResourcePackageListEntry extends BaseEntry {
    /**
     * praseResoneString reports whatever this holds when it runs. That is the value from the
     * latest getPackageList call, or "" if no call was made.
     */
    private String sourceType = "";
    private ResourcePackageListListener listener;

    public GetResourcePackageListEntry(Activity activity, ResourcePackageListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getPackageList(String grade, String disciplineCode, String textBook, String keyword, String sourceType,
                               String productType, String pageNo, String pageSize) {
        this.sourceType = sourceType;
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        params.put("disciplineCode", disciplineCode);
        params.put("textBook", textBook);
        params.put("keyword", keyword);
        params.put("sourceType", sourceType);
        params.put("productType", productType);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/product/getPackageList", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        List<ResourcePackageBean> packageBeanList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                JSONObject dataObj = new JSONObject(data);
                // The page number as echoed by the server, 0 when absent. It is copied to every
                // item, so page 2 with ten records gives ten beans whose pageNo is 2.
                int pageNo = dataObj.optInt("pageNo");
                String records = dataObj.optString("records");
                packageBeanList = gson.fromJson(records, new TypeToken<List<ResourcePackageBean>>() {
                }.getType());
                // A missing records key makes fromJson return null and this loop throw, which ends
                // in the catch with code "-1".
                for (ResourcePackageBean temp : packageBeanList) {
                    temp.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // sourceType is passed on both the success and the failure paths.
        if (listener != null) {
            listener.onGetListFinish(resultCode, message, packageBeanList, sourceType);
        }
    }

    public interface ResourcePackageListListener {
        void onGetListFinish(String resultCode, String message, List<ResourcePackageBean> dataList, String sourceType);
    }
}
