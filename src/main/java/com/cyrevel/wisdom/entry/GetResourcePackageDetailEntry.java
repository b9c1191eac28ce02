/*
 * Fetches the detail of a resource package for a user and hands it to a listener as a
 * ResourcePackageBean. getPackageDetail posts the package and user ids with version "1.0" via the
 * inherited postUrl. praseResoneString decodes data and stamps the reply's top-level purchase
 * value onto the bean.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.ResourcePackageBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 资源包详情
 * hyun/product/getPackageDetail
 */
public class GetResourcePackageDetailEntry extends BaseEntry {

    private ResourcePackageDetailListener listener;

    public GetResourcePackageDetailEntry(Activity activity, ResourcePackageDetailListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getPackageDetail(String packageId,String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("packageId", packageId);
        params.put("userId", userId);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/product/getPackageDetail", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // Starts as an empty bean, so a reply whose code is not "0" still reaches the listener
        // with a non-null, unfilled bean.
        ResourcePackageBean packageBean = new ResourcePackageBean();
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            // Taken from the top level of the reply; optInt yields 0 when the key is absent.
            int purchase = obj.optInt("purchase");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                // If data is missing, Gson returns null here and the next line throws, so the
                // listener gets null with code "-1".
                packageBean = gson.fromJson(data, ResourcePackageBean.class);
                packageBean.setPurchase(purchase);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null){
            listener.onGetPackageDetailFinish(resultCode, message, packageBean);
        }
    }

    public interface ResourcePackageDetailListener {
        void onGetPackageDetailFinish(String resultCode, String message, ResourcePackageBean bean);
    }
}
