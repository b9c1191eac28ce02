/*
 * Sends a correction report about an exercise, with a type id and text content, then reports the
 * outcome. saveErrorCorrecting posts these values along with the user id and a version.
 * praseResoneString forwards resultCode and message to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveErrorCorrectingEntry extends BaseEntry {

    public interface SaveErrorCorrectingListener {
        void onSaveFinish(String responeCode, String errorMessage);
    }
    private SaveErrorCorrectingListener listener;
    /**
     * Accepts any Context, not only an Activity, and passes it on to BaseEntry.
     */
    public SaveErrorCorrectingEntry(Context context, SaveErrorCorrectingListener listener){
        super(context);
        this.listener=listener;
    }

    public void saveErrorCorrecting(String exerciseId, String userId,String typeId,String content) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("exerciseId", exerciseId);
        paramMap.put("userId", userId);
        // typeId and content are sent exactly as given, with no check on their values.
        paramMap.put("typeId",typeId);
        paramMap.put("content",content);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/product/saveExerciseCorrecting", paramMap, "");
    }

    @Override
    public void praseResoneString(String responseString) {

        // These defaults reach the listener only when the reply cannot be parsed as JSON.
        String responeCode="-1";
        String errorMessage="无法获取数据,网络连接超时";
        try{
            JSONObject jsonObject=new JSONObject(responseString);
            responeCode=jsonObject.optString("resultCode");
            errorMessage=jsonObject.optString("message");

        }catch (Exception e){
            e.printStackTrace();
        }
        if(listener!=null)
            listener.onSaveFinish(responeCode,errorMessage);

    }
}
