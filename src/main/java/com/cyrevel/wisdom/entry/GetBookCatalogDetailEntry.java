/*
 * Requests the catalog detail of one book and delivers it as a list of ResourceCatalogBean.
 * getBookCatalogDetail builds the form, adding optional fields only when they hold text, and posts
 * it through BaseEntry.postUrl. praseResoneString, overridden from BaseEntry, decodes the
 * top-level data array when resultCode is "0" and always calls the listener when one is set.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetBookCatalogDetailEntry extends BaseEntry {
    private BookCatalogDetailListener listener;

    public interface BookCatalogDetailListener {
        void onCatalogDetailFinish(String resultCode, String message, List<ResourceCatalogBean> catalogList);
    }

    public GetBookCatalogDetailEntry(Activity activity, BookCatalogDetailListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getBookCatalogDetail(String id, String userId, String modelType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", id);
        // userId and modelType are optional. A null or empty value is left out of the form
        // entirely rather than sent as a blank field. bookId is always put, even when it is null.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(modelType)) {
            params.put("modelType", modelType);
        }

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/product/getBookCatalogDetail", params, "data");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // The list starts empty, so a non-"0" code, or a parse failure before decoding, gives the
        // listener an empty list.
        List<ResourceCatalogBean> catalogBeanList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            // Here data is expected to be a JSON array of catalog entries directly.
            // GetBookCatalogListEntry instead reads it one level deeper.
            if (resultCode.equals("0")) {
                String data = object.optString("data");
                Gson gson = new Gson();
                catalogBeanList = gson.fromJson(data, new TypeToken<List<ResourceCatalogBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onCatalogDetailFinish(resultCode, message, catalogBeanList);
        }
    }
}
