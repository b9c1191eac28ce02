/*
 * Fetches one page of a user's products and tags each decoded ResourceBean with the page it came
 * from. getProductLoverList stores pageNo in a field before posting userId, paging and version
 * through postUrl. praseResoneString reads "records" from the "data" object and stamps every item
 * with that stored page. The request call must therefore come before its reply is parsed.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetProductLoverListEntry extends BaseEntry {
    private ProductLoverListListener listener;
    /**
     * Page of the most recent request, shared with praseResoneString; a second request before the
     * first reply arrives overwrites it.
     */
    private int pageNo = 0;

    public interface ProductLoverListListener {
        void onGetListFinish(String resultCode, String message, List<ResourceBean> resourceList);
    }

    public GetProductLoverListEntry(Activity context, ProductLoverListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getProductLoverList(String userId, int pageNo, int pageSize) {
        // Saved before posting so the parser can label items; for example pageNo 3 marks every
        // returned item with page 3.
        this.pageNo = pageNo;
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/product/getProductLoverList", params, "data");
    }


    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Empty unless the code is "0".
        List<ResourceBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                JSONObject dataObj = new JSONObject(data);
                String records = dataObj.optString("records");
                // A missing "records" key makes Gson return null. The loop below then throws,
                // which ends in code "-1".
                list = gson.fromJson(records, new TypeToken<List<ResourceBean>>() {
                }.getType());

                for (ResourceBean resourceBean : list) {
                    resourceBean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // Any exception gives "-1" with the fixed message.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetListFinish(resultCode, message, list);
        }
    }
}
