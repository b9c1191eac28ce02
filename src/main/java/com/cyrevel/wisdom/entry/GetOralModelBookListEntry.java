/*
 * Requests the oral model books available for a grade and discipline and converts the reply's data
 * array into ResourcePackageBean objects. getOralModelBookList posts the two filters plus a fixed
 * version, and praseResoneString decodes the reply and reports to the listener. No paging state is
 * kept, so each call stands on its own.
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

public class GetOralModelBookListEntry extends BaseEntry {
    /**
     * Set once in the constructor; when it is null, parsed results are discarded.
     */
    private GetOralModelBookListListener listener;

    public GetOralModelBookListEntry(Activity activity, GetOralModelBookListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/product2/getOralModelBookList
     * *@param grade                年级
     * *@param disciplineCode                学科代码
     */
    public void getOralModelBookList(String grade, String disciplineCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Both filters go out as the caller gave them, without validation.
        params.put("grade", grade);
        params.put("disciplineCode", disciplineCode);
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/product2/getOralModelBookList", params, "data");
    }

    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<ResourcePackageBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            // Only "0" counts as success. Any other code, or a missing one read as "", leaves an
            // empty list for the listener.
            if (resultCode.equals("0")) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<ResourcePackageBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Exceptions of every kind become code "-1" with the fixed timeout message, and the
            // server's own message is lost.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetListFinish(resultCode, resultMessage, datas);
        }
    }


    public interface GetOralModelBookListListener {
        void onGetListFinish(String resultCode, String resultMessage, List<ResourcePackageBean> datas);
    }


}
