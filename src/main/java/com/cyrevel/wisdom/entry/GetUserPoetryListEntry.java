/*
 * Loads one page of a user's poetry records. getUserPoetryList stores the requested page number in
 * a field before posting. praseResoneString later reads that field to stamp each parsed record, so
 * records carry the page from the latest request made through this instance. The records array
 * inside data is mapped by Gson and handed to the listener with the code and message.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.PoetryRecordsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserPoetryListEntry extends BaseEntry {

    private GetUserPoetryListListener listener;
    /**
     * It is -1 until getUserPoetryList first runs, and each call overwrites it, so one instance
     * remembers only its latest page.
     */
    private int pageNo=-1;

    public GetUserPoetryListEntry(Activity context, GetUserPoetryListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getUserPoetryList(String userId, int pageNo, int pageSize) {
        this.pageNo=pageNo;
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("userId", userId);
        param.put("pageNo", pageNo + "");
        param.put("pageSize", pageSize + "");
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/poetry/getUserPoetryList", param, "");
    }

    @Override
    public void praseResoneString(String response) {
        String resultCode = "";
        String message = "";

        // Stays empty when the code is not "0" or when parsing fails before Gson runs.
        List<PoetryRecordsBean> poetryRecordsList=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson=new Gson();
                String data = jsonObject.optString("data");
                // An empty or non-object data value makes this constructor throw, and the catch
                // reports that as "-1".
                JSONObject dataJson = new JSONObject(data);
                String records = dataJson.optString("records");
                // If records is missing, Gson returns null, this variable becomes null and the
                // loop below throws, so the listener gets "-1" with a null list.
                poetryRecordsList = gson.fromJson(records, new TypeToken<List<PoetryRecordsBean>>() {}.getType());
                for(PoetryRecordsBean poetryRecordsBean:poetryRecordsList){
                    // Example: a request for pageNo 3 tags every returned record with 3.
                    poetryRecordsBean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onGetPoetryListFinish(resultCode, message, poetryRecordsList);
        }
    }

    public interface GetUserPoetryListListener {
        void onGetPoetryListFinish(String resultCode, String message, List<PoetryRecordsBean> poetryRecordsList);
    }
}
