/*
 * Fetches choice statistics for each option of a set of items in a class. queryOptionChoiceStat
 * posts the item ids, the class id and a version. praseResoneString always reads resultCode and
 * message, and it turns the "list" array into TopicChoiceStatisticBean objects only when the code
 * is "0". The listener receives the code, the message and the list in a single callback.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicChoiceStatisticBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QueryOptionChoiceStatEntry extends BaseEntry {

    public interface GetOptionChoiceStatListener{
        void onGetListFinish(String responeCode, String errorMessage, List<TopicChoiceStatisticBean> choiceStatList);
    }
    private GetOptionChoiceStatListener listener;

    public QueryOptionChoiceStatEntry(Activity activity, GetOptionChoiceStatListener listener){
        super(activity);
        this.listener=listener;
    }

    public void queryOptionChoiceStat(String itemIds, String classId){
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("itemIds", itemIds);
        paramMap.put("classId", classId);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/homework/queryOptionChoiceStat",paramMap,"data");
    }

    @Override
    public void praseResoneString(String responseString) {

        String responeCode="-1";
        String errorMessage="无法获取数据,网络连接超时";
        // Starts as an empty list so that a non-zero code or a failed parse still hands the
        // listener a list object.
        List<TopicChoiceStatisticBean> choiceStatBeans=new ArrayList<>();
        try{
            JSONObject jsonObject=new JSONObject(responseString);
            responeCode=jsonObject.optString("resultCode");
            errorMessage=jsonObject.optString("message");
            // optString turns a numeric code into text, so both {"resultCode":0} and
            // {"resultCode":"0"} reach this branch; a missing key gives "" and skips it.
            if(responeCode.equals("0")){

                Gson gson=new Gson();
                // The anonymous TypeToken subclass carries the generic List element type to Gson,
                // which List.class alone cannot do.
                choiceStatBeans=gson.fromJson(jsonObject.optString("list"), new TypeToken<List<TopicChoiceStatisticBean>>(){}.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception, including a malformed "list" array after a good code, replaces the
            // code and message already read with the defaults, so the listener sees a failure.
            responeCode="-1";
            errorMessage="无法获取数据,网络连接超时";
        }
        if(listener!=null)
            listener.onGetListFinish(responeCode,errorMessage,choiceStatBeans);


    }
}
