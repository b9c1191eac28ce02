/*
 * Fetches one page of replies for a class event, together with the event's topic and access
 * counts. getClassBigEventDetail posts the user, event and paging values through
 * BaseEntry.postUrl. praseResoneString, overridden from BaseEntry, opens the data object, reads
 * the counts and page number, decodes records, and stamps each bean before calling the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.EventReplyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetClassBigEventDetailEntry extends BaseEntry {
    private GetClassBigEventDetailListener listener;

    public interface GetClassBigEventDetailListener {
        void onGetEventDetailFinish(String resultCode, String message, List<EventReplyBean> eventReplyList, int topicNum, int accessNum);
    }

    public GetClassBigEventDetailEntry(Activity activity, GetClassBigEventDetailListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassBigEventDetail(String userId, String eventId, String pageNo, String paseSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("eventId", eventId);
        params.put("pageNo", pageNo);
        params.put("paseSize", paseSize);

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/event/getClassBigEventTopic", params, "data");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        List<EventReplyBean> beanList = new ArrayList<>();
        // -1 marks counts that were not received. They stay -1 on a non-"0" code or when data is
        // not an object. optInt yields 0 for a missing key, so 0 can mean success without that
        // field.
        int topicNum = -1;
        int accessNum = -1;
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = object.optString("data");
                JSONObject jsonData = new JSONObject(data);
                // The page number comes from the response, not from the request.
                int pageNoAll = jsonData.optInt("pageNo");
                topicNum = jsonData.optInt("topicNum");
                accessNum = jsonData.optInt("accessNum");
                // If this decode throws, topicNum and accessNum keep the values already read,
                // while the catch sets resultCode to "-1".
                beanList = gson.fromJson(jsonData.optString("records"), new TypeToken<List<EventReplyBean>>() {
                }.getType());
                // Every record is tagged with the response page. For example, pageNo 2 with three
                // records gives three beans, each with pageNo 2. Here setPageNo runs before
                // initAttachBeanList.
                for (EventReplyBean bean : beanList) {
                    bean.setPageNo(pageNoAll);
                    bean.initAttachBeanList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetEventDetailFinish(resultCode, message, beanList, topicNum, accessNum);
        }
    }
}
