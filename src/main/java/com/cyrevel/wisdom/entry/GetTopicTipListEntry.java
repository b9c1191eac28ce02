/*
 * Asks the event endpoint for either a count of topic tips or one page of reply records, chosen by
 * an integer type. Each kind is reported through its own listener method. getTopicTipList stores
 * the type on the instance before posting. The parse override uses it to decide how to decode
 * "data" and which callback to fire, so a response is read according to the most recent request's
 * type.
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

public class GetTopicTipListEntry extends BaseEntry{
    private GetTopicTipListListener listener;
    /**
     * Stays -1 until getTopicTipList runs. Only 1 and 2 are handled; for any other value nothing
     * is decoded and no listener method is called.
     */
    private int type  = -1;

    public GetTopicTipListEntry(Activity activity, GetTopicTipListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getTopicTipList(String userId, int type) {
        this.type = type;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("type", type+"");
        paramMap.put("version", "1.0");
        String api = "hyun/event/getTopicTipList";

        postUrl("https://m.learning.example/", api, paramMap, "data");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Both results start with defaults because only the one matching the type gets filled. The
        // other is never passed on.
        int tipsNumber = -1;
        List<EventReplyBean> replyBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                if(type == 1){//获取提示数
                    tipsNumber = jsonObject.optInt("data");
                }else if(type == 2){//获取列表
                    Gson gson = new Gson();
                    String dataListString = jsonObject.optString("data");
                    JSONObject dataJsonObject = new JSONObject(dataListString);
                    // For type 2, "data" is an object holding pageNo and a records array. For
                    // example, {"pageNo":3,"records":[...]} gives every decoded reply pageNo 3,
                    // and then initAttachBeanList runs on each reply.
                    int pageNo = dataJsonObject.optInt("pageNo");
                    replyBeans = gson.fromJson(dataJsonObject.optString("records"), new TypeToken<List<EventReplyBean>>() {
                    }.getType());
                    for(EventReplyBean eventReplyBean :replyBeans){
                        eventReplyBean.setPageNo(pageNo);
                        eventReplyBean.initAttachBeanList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }


        // The callback is picked by the same type. A failed type-1 request still goes to
        // onGetTipsNumber with -1, and a failed type-2 request goes to onGetListFinish with an
        // empty list.
        if(type == 1) {
            if (listener != null) {
                listener.onGetTipsNumber(resultCode, message, tipsNumber);
            }
        }else if(type == 2){
            if (listener != null) {
                listener.onGetListFinish(resultCode, message, replyBeans);
            }
        }

    }

    public interface GetTopicTipListListener {
        void onGetTipsNumber(String resultCode, String message, int tipsNumber);
        void onGetListFinish(String resultCode, String message, List<EventReplyBean> eventReplyBeans);
    }
}
