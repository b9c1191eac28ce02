/*
 * Deletes a product comment by id for a user and reports the server's resultCode and message to
 * DeleteProductCommentListener. It accepts any Context, so BaseEntry's finishing-Activity check
 * applies only when an Activity is passed.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteProductCommentEntry extends BaseEntry {
    private DeleteProductCommentListener listener;

    public DeleteProductCommentEntry(Context context, DeleteProductCommentListener listener) {
        super(context);
        this.listener = listener;
    }

    public void deleteProductComment(String commentId, String userId) {
        HashMap<String, String> map = new HashMap<>();
        // The commentId argument is sent under the key id.
        map.put("id", commentId);
        map.put("userId", userId);
        map.put("version","1.0");

        postUrl("https://m.learning-portal.example/", "hyun/product2/deleteProductComment", map,"");
    }

    @Override
    public void praseResoneString(String string) {
        String code = "", msg = "";
        try {
            JSONObject jsonObject = new JSONObject(string);
            code = jsonObject.optString("resultCode");
            msg = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures give code -1 with the fixed timeout message, and the listener is
            // still called.
            code = "-1";
            msg = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onDeleteFinish(code, msg);
        }
    }

    public interface DeleteProductCommentListener {
        void onDeleteFinish(String resultCode, String resultMsg);
    }
}
