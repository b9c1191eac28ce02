/*
 * Fetches the sound entries for one product and converts them into PdfBookSoundBean objects.
 * getBookSoundList posts productId and the fixed version. praseResoneString parses data whenever
 * it is a JSON array, whatever the resultCode, and passes the server's code and message through to
 * the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.PdfBookSoundBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetPdfBookSoundList extends BaseEntry {
    private PdfBookSoundListener listener;

    public GetPdfBookSoundList(Activity activity, PdfBookSoundListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/product/getEbookSoundList
     */
    public void getBookSoundList(String productId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // productId is the only variable input.
        params.put("productId", productId);
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/product/getEbookSoundList", params, "data");
    }

    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<PdfBookSoundBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            // The test is on the shape of data, not on resultCode. A non-"0" reply that still
            // carries an array is parsed, while an object or a missing data field leaves the list
            // empty.
            if (jsons.optJSONArray("data") != null) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<PdfBookSoundBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Any exception becomes code "-1" with the fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetSoundFinish(resultCode, resultMessage, datas);
        }
    }


    /**
     * Receives the code, message and sound list after each parse, when a listener was supplied.
     */
    public interface PdfBookSoundListener {
        void onGetSoundFinish(String resultCode, String resultMessage, List<PdfBookSoundBean> datas);
    }


}
