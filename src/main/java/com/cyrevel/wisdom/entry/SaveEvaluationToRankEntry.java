/*
 * Saves a user's score and attachment for a catalog entry and reports the outcome.
 * saveEvaluationToRank posts the user id, the catalog id, the attachment URL, the score and a
 * version. praseResoneString forwards resultCode and message to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveEvaluationToRankEntry extends BaseEntry {

    public interface SaveEvaluationToRankListener{
        void onSaveRankFinish(String responeCode,String errorMessage);
    }

    private SaveEvaluationToRankListener listener;

    public SaveEvaluationToRankEntry(Context context,SaveEvaluationToRankListener listener){
        super(context);
        this.listener=listener;
    }

    /**
     * score is a String and is sent exactly as given, with no range check or formatting.
     */
    public void saveEvaluationToRank(String userId,String catalogId,String attachUrl,String score) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", userId);
        paramMap.put("catalogId", catalogId);
        paramMap.put("attachUrl", attachUrl);
        paramMap.put("score", score);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/homework/saveOralEvaluation", paramMap, "");
    }

    @Override
    public void praseResoneString(String responseString) {

        // These defaults reach the listener only when the reply is not valid JSON; a parsed reply
        // without these keys yields "" for each.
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
            listener.onSaveRankFinish(responeCode,errorMessage);

    }
}
