/*
 * Fetches one page of comments for a product and splits the reply into two ResourceCommentBean
 * lists. getProductCommentList posts the product id, page number, page size and version through
 * postUrl. praseResoneString parses "data" as an object. From it, "records" fills the main list
 * and "finelList" fills the second list, and both go to the listener in one call.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceCommentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetProductCommentListEntry extends BaseEntry {
    private GetProductCommentListListener listener;
    private int pageNo = -1;

    public interface GetProductCommentListListener {
        void onGetCommentListFinish(String resultCode, String message, List<ResourceCommentBean> commentList, List<ResourceCommentBean> goodCommentList);
    }

    public GetProductCommentListEntry(Activity context, GetProductCommentListListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * pageNo and pageSize are sent as decimal text; for example pageNo 2 becomes "2".
     */
    public void getProductCommentList(String resourceId, int pageNo, int pageSize) {
        this.pageNo = pageNo;

        Map<String, String> params = new HashMap<>();
        // The resourceId argument is sent under the server key "productId".
        params.put("productId", resourceId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/product2/getProductCommentList", params, "data");
    }


    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        List<ResourceCommentBean> list = new ArrayList<>();
        // Both lists start empty, so a non-"0" code delivers two empty lists.
        List<ResourceCommentBean> goodCommentList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");

                JSONObject dataObj = new JSONObject(data);
                String records = dataObj.optString("records");
                String finelList = dataObj.optString("finelList");
                // records is decoded before finelList. If the second decode throws, the catch runs
                // but list keeps its records, so the listener gets code "-1" with a filled first
                // list.
                list = gson.fromJson(records, new TypeToken<List<ResourceCommentBean>>() {
                }.getType());
                goodCommentList = gson.fromJson(finelList, new TypeToken<List<ResourceCommentBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            // The first list argument carries "records" and the second carries "finelList".
            listener.onGetCommentListFinish(resultCode, message, list, goodCommentList);
        }
    }
}
