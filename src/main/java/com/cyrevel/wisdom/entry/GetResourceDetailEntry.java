/*
 * Loads the detail of one product and attaches its two recommendation lists to it.
 * getResourceDetail posts the product id and type with version "1.0" through the inherited
 * postUrl. praseResoneString decodes data into a ResourceBean and copies the top-level purchase
 * flag onto it. It then decodes fineRecommend and correlativeRecommend into lists and stores them
 * on that bean, which is the only object the listener receives.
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

/**
 * 资源详情
 * hyun/product/getProductDetail
 */
public class GetResourceDetailEntry extends BaseEntry {

    private ResourceDetailListener listener;

    public GetResourceDetailEntry(Activity activity, ResourceDetailListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getResourceDetail(String productId, String productType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("productType", productType);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/product/getProductDetail", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        List<ResourceBean> recommendList = new ArrayList<>();
        List<ResourceBean> relativeList = new ArrayList<>();
        // Null unless the reply succeeds. A "0" reply without data makes fromJson return null, the
        // next line then throws, and the catch reports code "-1".
        ResourceBean resourceBean = null;
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            // Read from the top level of the reply, outside data; optInt gives 0 when the key is
            // absent or not numeric.
            int isPurchase = obj.optInt("purchase");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                resourceBean = gson.fromJson(data, ResourceBean.class);
                resourceBean.setPurchase(isPurchase);
                // The recommendation arrays sit beside data, not inside it.
                String recommend = obj.optString("fineRecommend");
                recommendList = gson.fromJson(recommend, new TypeToken<List<ResourceBean>>() {
                }.getType());
                if (recommendList != null && recommendList.size() != 0) {
                    for (ResourceBean temp : recommendList) {
                        // Each item's productId is copied into id. For example, an item with
                        // productId "p1" leaves this loop with id "p1".
                        temp.setId(temp.getProductId());
                    }
                    // Set only when the list is non-empty, so an empty or missing array leaves the
                    // bean's recommend list unchanged.
                    resourceBean.setRecommendList(recommendList);
                }
                String relative = obj.optString("correlativeRecommend");
                relativeList = gson.fromJson(relative, new TypeToken<List<ResourceBean>>() {
                }.getType());
                if (relativeList != null && relativeList.size() != 0) {
                    for (ResourceBean temp : relativeList) {
                        temp.setId(temp.getProductId());
                    }
                    resourceBean.setRelativeList(relativeList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetResourceDetailFinish(resultCode, message, resourceBean);
        }
    }

    public interface ResourceDetailListener {
        void onGetResourceDetailFinish(String resultCode, String message, ResourceBean bean);
    }
}
