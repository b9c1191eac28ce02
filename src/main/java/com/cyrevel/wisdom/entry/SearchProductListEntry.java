/*
 * Sends a paged product search with ten filter values to the hyun/product/searchProductList path
 * and hands the parsed records to a listener. searchProductList remembers the requested page,
 * builds the form parameters and calls postUrl. praseResoneString then parses the reply, stamps
 * each record with that remembered page, and reports code, message and list together. The listener
 * is told even when parsing fails, with an empty list.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SearchProductListEntry extends BaseEntry {
    private SearchProductListListener listener;
    /**
     * Page of the latest request, read back when a reply is parsed; it is -1 until
     * searchProductList runs. Overlapping searches share this field, so every reply is tagged with
     * the last page asked for.
     */
    private int pageNo = -1;
    
    public SearchProductListEntry(Activity context, SearchProductListListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void searchProductList(String productType, String grade, String discipline, String textBook, String keyword,
            String schoolId, String sourceType, String isFine, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productType", productType);
        params.put("grade", grade);
        params.put("disciplineCode", discipline);
        params.put("textBook", textBook);
        params.put("keyword", keyword);
        params.put("schoolId", schoolId);
        params.put("sourceType", sourceType);
        params.put("isFine", isFine);
        // Ints are sent as decimal strings, e.g. pageNo 3 becomes "3".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/product/searchProductList", params, "data");
    }
    
    @Override
    public void praseResoneString(String result) {
        String reCode;
        String meString;
        List<ResourceBean> productList = new ArrayList<ResourceBean>();
        try {
            JSONObject object = new JSONObject(result);
            reCode = object.optString("resultCode");
            meString = object.optString("message");
            // Only code "0" yields records. Any other code passes the server's code and message
            // through with an empty list, and a missing resultCode reads as "", so it fails this
            // test too.
            if (reCode.equals("0")) {
                Gson gson = new Gson();
                String data = object.optString("data");
                // The records sit one level down, under data.records; if data is absent, its empty
                // string makes JSONObject throw, which lands in the catch.
                object = new JSONObject(data);
                data = object.optString("records");
                productList = gson.fromJson(data, new TypeToken<List<ResourceBean>>() {
                }.getType());
                for (ResourceBean bean : productList) {
                    bean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // Any parse or mapping failure replaces the code with -1 and a fixed network-timeout
            // message, and the list is sent as it stood.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSearchProductFinish(reCode, meString, productList);
        }
    }
    
    public interface SearchProductListListener {
        public void onSearchProductFinish(String code, String message, List<ResourceBean> dataList);
    }
}
