/*
 * Requests one page of events for a user and delivers them as EventBriefBean objects. getEventList
 * remembers the requested page, then posts user, paging and version parameters. praseResoneString
 * parses the reply and marks every event as past. It stamps each event with that remembered page
 * before calling GetEventListListener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.EventBriefBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetEventListEntry extends BaseEntry {

    private GetEventListListener listener;
    /**
     * Page number from the most recent getEventList call, copied onto each parsed event; it is -1
     * until the first call. If a second call comes before the first reply is parsed, that reply is
     * tagged with the second call's page.
     */
    private int pageNo = -1;

    public GetEventListEntry(Activity context, GetEventListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getEventList(String userId, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/event/getEventList", params, "data");
    }


    @Override
    public void praseResoneString(String resoneString) {
        // This list starts as null, so the listener receives null on a non-zero code or a parse
        // failure.
        List<EventBriefBean> data = null;
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();

                String jsonData = resultObj.optString("data");
                data = gson.fromJson(jsonData, new TypeToken<List<EventBriefBean>>() {
                }.getType());
                // A null list or element here throws into the catch, so the listener gets code
                // "-1" and the fixed message.
                for (EventBriefBean bean : data) {
                    bean.initAttachBeanList();
                    bean.setPast(true);
                    bean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetEventListFinish(resultCode, message, data);
        }
    }

    public interface GetEventListListener {
        void onGetEventListFinish(String resultCode, String message, List<EventBriefBean> data);
    }
}
