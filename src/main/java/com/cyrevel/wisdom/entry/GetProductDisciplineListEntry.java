/*
 * Fetches the discipline list for one product type and grade and hands it to a listener as
 * DisciplineBean objects. getProductDisciplineList posts productType, grade and version through
 * postUrl. praseResoneString decodes "data" straight into the list when resultCode is "0". It then
 * reports once to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.DisciplineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetProductDisciplineListEntry extends BaseEntry {
    private GetProductDisciplineListListener listener;

    public interface GetProductDisciplineListListener {
        void onGetDisciplineListFinish(String resultCode, String message, List<DisciplineBean> list);
    }

    public GetProductDisciplineListEntry(Activity context, GetProductDisciplineListListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Both arguments are placed into the form unchanged; the map holds whatever reference was
     * passed.
     */
    public void getProductDisciplineList(String productType, String grade) {
        Map<String, String> params = new HashMap<>();
        params.put("productType", productType);
        params.put("grade", grade);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/product/getProductDisciplineList", params, "data");
    }


    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Empty default returned for any code other than "0".
        List<DisciplineBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // "data" is expected to be a JSON array here, not an object holding records. An
                // absent key gives "", which Gson maps to null.
                list = gson.fromJson(data, new TypeToken<List<DisciplineBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // A malformed reply ends with code "-1" and the fixed message.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetDisciplineListFinish(resultCode, message, list);
        }
    }
}
