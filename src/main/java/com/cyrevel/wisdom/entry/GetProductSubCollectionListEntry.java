/*
 * Fetches one page of a user's collected items of one product type as ResourceCatalogSubBean
 * objects. getProductSubCollectionList stores pageNo, then posts userId, productType, paging and
 * version through postUrl. praseResoneString reads "records" from the "data" object for resultCode
 * "0". It sets mark status 1 and the stored page on every item before one listener call.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetProductSubCollectionListEntry extends BaseEntry {
    private GetProductSubCollectionListener listener;
    /**
     * Holds the page of the latest request until its reply is parsed; -1 before any request.
     */
    private int pageNo = -1;

    public interface GetProductSubCollectionListener {
        void onGetListFinish(String resultCode, String message, List<ResourceCatalogSubBean> resourceList);
    }

    public GetProductSubCollectionListEntry(Activity context, GetProductSubCollectionListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getProductSubCollectionList(String userId, String productType, int pageNo, int pageSize) {
        // Must be set here because the parser copies this value onto each returned item.
        this.pageNo = pageNo;
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("productType", productType);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/product2/getProductCollectionList", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Stays empty for non-"0" codes.
        List<ResourceCatalogSubBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                JSONObject dataObj = new JSONObject(data);
                String records = dataObj.optString("records");
                list = gson.fromJson(records, new TypeToken<List<ResourceCatalogSubBean>>() {
                }.getType());
                for (ResourceCatalogSubBean item : list) {
                    // Every item returned by this request is given mark status 1, whatever the
                    // server sent for that field.
                    item.setMarkStatus(1);
                    // For example, a request with pageNo 4 tags every item with page 4.
                    item.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // Errors, including a null list from missing "records" hitting the loop, yield code
            // "-1".
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetListFinish(resultCode, message, list);
        }
    }
}
