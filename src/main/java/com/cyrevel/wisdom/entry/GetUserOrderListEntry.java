/*
 * Pages through a user's resource orders, filtered by source, order status and a date range. It
 * returns them as ResourceOrderBean objects through GetUserOrderListListener. getUserOrderList
 * remembers the requested page number on the instance before posting. The parse override decodes
 * the "records" array inside "data" and stamps that remembered page number on each order.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserOrderListEntry extends BaseEntry {
    private GetUserOrderListListener listener;
    /**
     * Stays -1 until a request is made. Each getUserOrderList call overwrites it, so a response
     * parsed after a newer request is stamped with the newer page.
     */
    private int pageNo = -1;

    public GetUserOrderListEntry(Activity activity, GetUserOrderListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getUserOrderList(String userId, String source, String orderStatus, String startDate, String endDate, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("source", source);
        paramMap.put("orderStatus", orderStatus);
        paramMap.put("startDate", startDate);
        paramMap.put("endDate", endDate);
        // Numbers travel as decimal strings; for example, pageNo 3 and pageSize 20 become "3" and
        // "20".
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", pageSize + "");
        paramMap.put("version", "1.0");
        String api = "hyun/user/getUserOrderList";

        postUrl("https://m.learning.example/", api, paramMap, "data");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        List<ResourceOrderBean> orderBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String dataListString = jsonObject.optString("data");
                // The data text is parsed again as an object because the order list sits under its
                // records key rather than at the top level of data.
                orderBeans = gson.fromJson(new JSONObject(dataListString).optString
                        ("records"), new TypeToken<List<ResourceOrderBean>>() {
                }.getType());

                for (ResourceOrderBean orderBean : orderBeans) {
                    orderBean.setPageNo(pageNo);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetOrderListFinish(resultCode, message, orderBeans);
        }

    }

    public interface GetUserOrderListListener {
        void onGetOrderListFinish(String resultCode, String message, List<ResourceOrderBean> orderList);
    }
}
