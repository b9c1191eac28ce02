/*
 * Requests the list of resource packages for a grade, discipline and product type, and delivers
 * them as ResourcePackageBean objects. getBookList builds the form and posts it through
 * BaseEntry.postUrl. praseResoneString, overridden from BaseEntry, decodes the top-level data
 * array only when resultCode is "0".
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

public class GetBookListEntry extends BaseEntry {
    private GetBookListListener listener;

    public interface GetBookListListener {
        void onGetListFinish(String resultCode, String message, List<ResourcePackageBean> packageList);
    }

    public GetBookListEntry(Activity activity, GetBookListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getBookList(String grade, String discipline, String modelType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("grade", grade);
        // The parameter names differ from the form keys: discipline is sent as disciplineCode, and
        // modelType as productType.
        params.put("disciplineCode", discipline);
        params.put("productType", modelType);
        // pageSize is fixed at 100 and no page number is sent, so each call asks for a page of
        // size 100 with whatever page the server uses by default.
        params.put("pageSize", "100");

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/product/getBookList", params, "data");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Empty by default, so the failure paths hand the listener an empty list.
        List<ResourcePackageBean> packageBeans = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            // On any other code, message still carries the server's text, and the list stays
            // empty.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = object.optString("data");
                packageBeans = gson.fromJson(data, new TypeToken<List<ResourcePackageBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetListFinish(resultCode, message, packageBeans);
        }

    }
}
