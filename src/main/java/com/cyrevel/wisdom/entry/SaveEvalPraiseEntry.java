/*
 * Records a user's praise for an evaluation and reports the outcome. saveEvalPraise posts the user
 * id, the evaluation id and a version. praseResoneString forwards resultCode and message to the
 * listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveEvalPraiseEntry extends BaseEntry {


    public interface SaveEvalPraiseListener{
        void onSaveFinish(String responeCode, String errorMessage);
    }
    private SaveEvalPraiseListener listener;

    public SaveEvalPraiseEntry(Context context,SaveEvalPraiseListener listener){
        super(context);
        this.listener=listener;
    }

    public void saveEvalPraise(String evalId,String userId){
        HashMap<String,String> paramMap=new HashMap<String, String>();
        // The parameters arrive as evalId then userId; each is stored under its own key, so the
        // order in which they are put into the map does not matter.
        paramMap.put("userId",userId);
        paramMap.put("evalId",evalId);
        paramMap.put("version","1.0");
        postUrl("https://m.learning-app.example/","hyun/homework/saveOralPraise",paramMap,"");
    }

    @Override
    public void praseResoneString(String responseString) {
        // These defaults are used only when the JSONObject constructor throws.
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
