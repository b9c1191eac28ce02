/*
 * Looks up one region by name and passes the decoded RegionBean to a listener. getRegionInfo posts
 * the name with version "1.0" through the inherited postUrl. praseResoneString maps the reply's
 * resultCode, message and data object onto the listener callback.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.RegionBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetRegionInfoEntry extends BaseEntry {
    private GetRegionInfoListener listener;
    public GetRegionInfoEntry(Activity activity, GetRegionInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getRegionInfo(String regionName){
        HashMap<String,String> param = new HashMap<>();
        param.put("regionName",regionName);
        param.put("version", "1.0");
        postUrl("https://m.edu-service.example/","hyun/school/getRegionInfo" ,param,"data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // Stays null unless resultCode is "0" and data decodes; a missing data key gives "", which
        // Gson turns into null.
        RegionBean bean =  null;
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")){
                Gson gson = new Gson();
                String data = obj.optString("data");
                bean = gson.fromJson(data,RegionBean.class);
            }
        }catch (Exception e){
            // Bad JSON or a data value that does not match RegionBean ends here with code "-1" and
            // a fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener!=null){
            listener.onGetInfoFinish(resultCode,message,bean);
        }
    }


    public interface GetRegionInfoListener{
        void onGetInfoFinish(String resultCode,String message,RegionBean bean);
    }
}
