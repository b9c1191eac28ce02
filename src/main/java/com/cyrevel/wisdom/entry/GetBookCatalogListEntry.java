/*
 * Fetches the catalog tree of a book and returns its entries as ResourceCatalogBean objects.
 * getCatalogList posts bookId, userId and modelType through BaseEntry.postUrl. praseResoneString,
 * overridden from BaseEntry, unwraps data and then its subList before decoding with Gson.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetBookCatalogListEntry extends BaseEntry {

    public interface BookCatalogListListener {
        void onCatalogListFinish(String resultCode, String message, List<ResourceCatalogBean> catalogList);
    }

    private BookCatalogListListener listener;

    public GetBookCatalogListEntry(Activity context, BookCatalogListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getCatalogList(String id, String userId, String modelType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", id);
        // Unlike GetBookCatalogDetailEntry, userId and modelType are put even when they are empty
        // or null.
        params.put("userId", userId);
        params.put("modelType", modelType);

        params.put("version","1.0");
        postUrl("https://m.study-portal.example/", "hyun/product/getBookCatalogInfo", params, "data");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Empty by default, so the listener still gets a list on a non-"0" code or on a parse
        // error before decoding.
        List<ResourceCatalogBean> catalogBeans = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = object.optString("data");
                // The entries sit one level deeper here. For example, {"data":{"subList":[...]}}
                // yields the array under subList. If data is not a JSON object, new JSONObject
                // throws and the catch turns the result into "-1".
                data = new JSONObject(data).optString("subList");
                catalogBeans = gson.fromJson(data, new TypeToken<List<ResourceCatalogBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onCatalogListFinish(resultCode, message, catalogBeans);
        }
    }
}
