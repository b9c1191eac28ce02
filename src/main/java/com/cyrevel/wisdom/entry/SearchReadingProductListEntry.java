/*
 * Requests a product list filtered by type, grade, discipline code and source from the
 * hyun/product2/searchProductList path and returns the parsed items to a listener.
 * searchReadingProductList builds the form and calls postUrl. praseResoneString turns the reply
 * into ResourceEditionBean objects and calls the listener, if one was given, once per parsed reply
 * whatever the outcome. There is no paging, and the items come straight from the data field.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceEditionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//根据各种条件查询作品列表
public class SearchReadingProductListEntry extends BaseEntry {
    /**
     * Receives each result; it may be null, in which case replies are parsed and dropped.
     */
    private SearchReadingProductListListener listener;
    
    public SearchReadingProductListEntry(Activity context, SearchReadingProductListListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void searchReadingProductList(String productType, String grade, String discipline, String sourceType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productType", productType);
        params.put("grade", grade);
        // The discipline argument goes out under the key disciplineCode.
        params.put("disciplineCode", discipline);
        params.put("sourceType", sourceType);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/product2/searchProductList", params, "data");
    }
    
    @Override
    public void praseResoneString(String result) {
        String reCode;
        String meString;
        List<ResourceEditionBean> productList = new ArrayList<ResourceEditionBean>();
        try {
            JSONObject object = new JSONObject(result);
            reCode = object.optString("resultCode");
            meString = object.optString("message");
            // Here data is expected to be the JSON array itself, mapped with Gson; on any code
            // other than "0" the list stays empty.
            if (reCode.equals("0")) {
                Gson gson = new Gson();
                String data = object.optString("data");
                productList = gson.fromJson(data, new TypeToken<List<ResourceEditionBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Malformed JSON or a mapping error becomes code -1 with a fixed network-timeout
            // message.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSearchReadingProductFinish(reCode, meString, productList);
        }
    }
    
    public interface SearchReadingProductListListener {
        public void onSearchReadingProductFinish(String code, String message, List<ResourceEditionBean> itemList);
    }
}
