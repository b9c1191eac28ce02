/*
 * Fetches one page of a user's class events and delivers them as EventBriefBean objects.
 * getClassBigEvent posts userId and the paging values through BaseEntry.postUrl.
 * praseResoneString, overridden from BaseEntry, opens the data object, reads its pageNo and
 * records, and prepares each decoded bean before notifying the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.EventBriefBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetClassBigEventEntry extends BaseEntry {
    private GetClassBigEventListener listener;

    public interface GetClassBigEventListener {
        void onGetClassBigEventFinish(String resultCode, String message, List<EventBriefBean> eventBeanList);
    }

    public GetClassBigEventEntry(Activity activity, GetClassBigEventListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassBigEvent(String userId, String pageNo, String paseSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        // The key is sent exactly as spelled, paseSize, matching GetClassBigEventDetailEntry.
        params.put("paseSize", paseSize);

        params.put("version","1.0");
        postUrl("https://m.study-portal.example/", "hyun/event/getClassBigEvent", params, "data");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Empty by default, so failure paths still give the listener a list.
        List<EventBriefBean> beanList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = object.optString("data");
                JSONObject jsonData = new JSONObject(data);
                // optInt gives 0 if data has no pageNo, so the beans would then be tagged with
                // page 0.
                int pageNoAll = jsonData.optInt("pageNo");
                beanList = gson.fromJson(jsonData.optString("records"), new TypeToken<List<EventBriefBean>>() {
            }.getType());
            // Both per-bean calls run only on the success path, after Gson has filled the fields.
            // initAttachBeanList runs before setPageNo here, the reverse of
            // GetClassBigEventDetailEntry.
            for (EventBriefBean bean : beanList) {
                bean.initAttachBeanList();
                bean.setPageNo(pageNoAll);
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetClassBigEventFinish(resultCode, message, beanList);
        }
    }
}
