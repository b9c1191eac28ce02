/*
 * Fetches the child regions of a given region id and delivers them as a list of
 * RegionAreaFirstLetterBean. getRegionInfoListByPid sends the id under the key "pid" with version
 * "1.0" via the inherited postUrl. praseResoneString decodes the data array of the JSON reply and
 * reports the code, message and list to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.RegionAreaFirstLetterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetRegionInfoListByPidEntry extends BaseEntry {
    private GetRegionInfoListListener listener;
    public GetRegionInfoListByPidEntry(Activity activity, GetRegionInfoListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getRegionInfoListByPid(String regionId){
        HashMap<String,String> param = new HashMap<>();
        param.put("pid",regionId);
        param.put("version", "1.0");
        postUrl("https://m.edu-service.example/","hyun/school/getRegionInfoListByPid",param,"data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // Empty until a successful reply decodes, so a non-"0" code reaches the listener as this
        // empty list; a "0" reply without a data key makes Gson return null instead.
        List<RegionAreaFirstLetterBean> dataList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")){
                Gson gson = new Gson();
                String data = obj.optString("data");
                // Here data is decoded directly as an array, unlike the recommend list, which
                // reads it from data.records.
                dataList = gson.fromJson(data,new TypeToken<List<RegionAreaFirstLetterBean>>(){}.getType());
            }
        }catch (Exception e){
            // Any exception replaces the server's code and message with "-1" and a fixed timeout
            // text. dataList is still the empty list, because fromJson is the only step that
            // assigns it.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener!=null){
            listener.onGetListFinish(resultCode,message,dataList);
        }
    }


    public interface GetRegionInfoListListener{
        void onGetListFinish(String resultCode, String message, List<RegionAreaFirstLetterBean> dataList);
    }
}
