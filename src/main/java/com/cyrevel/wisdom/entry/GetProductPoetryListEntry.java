/*
 * Searches poems by several filters and returns one page of PoemBriefBean objects, each labelled
 * with its page number. getProductPoetryList saves pageNo in a field, then posts every filter plus
 * paging and version via postUrl. praseResoneString reads the "records" array inside the "data"
 * object when resultCode is "0". It stamps each poem with the saved page, so a request must
 * precede the parse of its reply.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.PoemBriefBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取诗词列表
 */
public class GetProductPoetryListEntry extends BaseEntry {
    private GetProductPoetryListListener listener;
    /**
     * Page number shared between the request and its parse; a later request replaces it before an
     * earlier reply is handled.
     */
    private int pageNo = 0;

    public interface GetProductPoetryListListener {
        void onProductPoetryListFinish(String resultCode, String message, List<PoemBriefBean> productPoetryList);
    }

    public GetProductPoetryListEntry(Activity context, GetProductPoetryListListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Every filter goes into the form as given; null or empty values are not removed here.
     */
    public void getProductPoetryList(String poetryType, String grade, String semester, String dynasty, String author, String classtify, String title, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        Map<String, String> params = new HashMap<>();
        params.put("poetryType", poetryType);
        params.put("grade", grade);
        params.put("semester", semester);
        params.put("dynasty", dynasty);
        params.put("author", author);
        // The classtify argument is sent under the server key "clCode".
        params.put("clCode", classtify);
        // The title argument is sent as the "content" field.
        params.put("content", title);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/poetry/getProductPoetryList", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Empty result for any non-"0" code.
        List<PoemBriefBean> productPoetryList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                JSONObject dataObj = new JSONObject(data);
                String records = dataObj.optString("records");
                productPoetryList = gson.fromJson(records, new TypeToken<List<PoemBriefBean>>() {
                }.getType());

                // Labels each poem with the requested page; with pageNo 1, all items get page 1.
                for (PoemBriefBean poetry : productPoetryList) {
                    poetry.setPageNo(pageNo);
                }
            }

        } catch (Exception e) {
            // Parse errors, including a null list from a missing "records" key reaching the loop,
            // end in code "-1".
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onProductPoetryListFinish(resultCode, message, productPoetryList);
        }
    }

}
