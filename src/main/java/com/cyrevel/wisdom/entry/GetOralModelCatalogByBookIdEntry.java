/*
 * Loads the catalog of one oral model book by its id and delivers the entries as
 * ResourceCatalogBean objects. getOralModelCatalogByBookId posts bookId and the fixed version. For
 * code "0", praseResoneString parses the data array with Gson, then calls the listener with the
 * code and message. Any exception turns into code "-1".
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

public class GetOralModelCatalogByBookIdEntry extends BaseEntry {
    private GetOralModelCatalogByBookIdListener listener;

    public GetOralModelCatalogByBookIdEntry(Activity activity, GetOralModelCatalogByBookIdListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/product2/getOralModelCatalogByBookId
     * *@param bookId  教材id
     *
     * @param bookId
     */
    public void getOralModelCatalogByBookId(String bookId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // bookId is the only input and is sent as given.
        params.put("bookId", bookId);
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/product2/getOralModelCatalogByBookId", params, "data");
    }

    /**
     * The initial empty list is what the listener sees when the code is not "0".
     */
    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<ResourceCatalogBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            if (resultCode.equals("0")) {
                // optString returns a data array as its JSON text, which Gson then maps to a typed
                // list.
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<ResourceCatalogBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Covers both JSON and Gson failures; the listener receives "-1" and the fixed timeout
            // message in their place.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onCatalogDetailFinish(resultCode, resultMessage, datas);
        }
    }


    /**
     * Callback for the parsed catalog. It is called once per parse, and not at all when no
     * listener was given.
     */
    public interface GetOralModelCatalogByBookIdListener {
        void onCatalogDetailFinish(String resultCode, String resultMessage, List<ResourceCatalogBean> datas);
    }
}
