/*
 * Fetches one page of home content as ResourcePackageBean objects filtered by discipline, grade,
 * source type and keyword. getHomeDataList remembers the page and posts the filters with paging
 * and version. praseResoneString reads the "records" array inside the "data" object. It stamps
 * each package with that page and passes the list to GetHomeDataListListener.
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

public class GetHomeDataListEntry extends BaseEntry {

    private GetHomeDataListListener listener;
    /**
     * Page from the most recent getHomeDataList call, copied onto each parsed package; it is -1
     * until the first call. A newer call made before an earlier reply is parsed changes that
     * reply's tag.
     */
    private int pageNo = -1;

    public GetHomeDataListEntry(Activity context, GetHomeDataListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getHomeDataList(String disciplineCode, String grade, String sourceType, String key, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("disciplineCode", disciplineCode);
        params.put("sourceType", sourceType);
        params.put("grade", grade);
        // The key argument goes out under the name "keyword".
        params.put("keyword", key);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/product/getHomeDataList", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        List<ResourcePackageBean> data = new ArrayList<>();
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");
                // Results are nested at data.records. A non-object "data" throws into the catch.
                JSONObject dataJson = new JSONObject(jsonData);
                String records = dataJson.optString("records");
                data = gson.fromJson(records, new TypeToken<List<ResourcePackageBean>>() {
                }.getType());
                // Every package from this reply carries the same page number, for example 2 when
                // page 2 was last requested.
                for (ResourcePackageBean homeDataBean : data) {
                    homeDataBean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // A null records list fails in the loop above and is reported here as code "-1".
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetDataListFinish(resultCode, message, data);
        }
    }


    public interface GetHomeDataListListener {
        void onGetDataListFinish(String resultCode, String message, List<ResourcePackageBean> data);
    }
}
