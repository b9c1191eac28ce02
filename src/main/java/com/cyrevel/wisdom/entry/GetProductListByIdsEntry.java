/*
 * Looks up several products at once and decodes the reply into ResourceBean objects for a
 * listener. getProductListByIds sends the caller's id string and the version via postUrl.
 * praseResoneString decodes the "data" array only for resultCode "0", then calls the listener
 * once.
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

public class GetProductListByIdsEntry extends BaseEntry {
    private GetProductListByIdsListener listener;

    public interface GetProductListByIdsListener {
        void onGetListFinish(String resultCode, String message, List<ResourceBean> resourceList);
    }

    public GetProductListByIdsEntry(Activity context, GetProductListByIdsListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * ids travels as a single form value under "productIds"; this class does not split or check
     * it.
     */
    public void getProductListByIds(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("productIds", ids);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/product/getProductListByIds", params, "data");
    }


    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Left empty when the server reports any code other than "0".
        List<ResourceBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // "data" must be a JSON array of products. If the key is missing, the result
                // becomes null via Gson's empty-input handling.
                list = gson.fromJson(data, new TypeToken<List<ResourceBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Exceptions set code "-1" and the fixed message for the listener.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetListFinish(resultCode, message, list);
        }
    }
}
