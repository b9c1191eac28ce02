/*
 * Caches a draft oral homework answer per user and homework in a private preferences file. Each
 * draft uses three entries built from the concatenation userID + homeworkID: a boolean marker
 * under the bare key, the text under key + "content", and the attachment list as Gson JSON under
 * key + "attach". Callers check getOralCacheRecord first, then read the text and attachments, and
 * call clearOralHomework to drop all three entries together.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.AttachBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkOralCachePreferences {
    public static final String preferencesName = "HomeworkOralCachePreferences";

    /**
     * commit writes synchronously, so a read right after this call sees the new draft. The marker
     * is set to true here, so a draft with empty text and no attachments still counts as cached.
     */
    public static void catchOralHomework(Context context, String userID, String homeworkID, String content, List<AttachBean> documentBeen) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE).edit();
        String key = userID + homeworkID;
        Gson gson = new Gson();
        String Json = gson.toJson(documentBeen);
        editor.putBoolean(key, true);
        editor.putString(key + "content", content);
        editor.putString(key + "attach", Json);
        editor.commit();
    }

    /**
     * Removes the same three keys that catchOralHomework writes, after which getOralCacheRecord
     * falls back to false.
     */
    public static void clearOralHomework(Context context, String userID, String homeworkID) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE).edit();
        String key = userID + homeworkID;
        editor.remove(key);
        editor.remove(key + "content");
        editor.remove(key + "attach");
        editor.commit();
    }

    public static synchronized boolean getOralCacheRecord(Context context, String userID, String homeworkID) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getBoolean(userID + homeworkID, false);
    }

    public static synchronized String getOralContent(Context context, String userID, String homeworkID) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(userID + homeworkID + "content", "");
    }

    /**
     * Returns an empty list when nothing is stored. It also returns one when the JSON fails to
     * parse, because the exception leaves the freshly built list in place.
     */
    public static synchronized List<AttachBean> getOralAttachList(Context context, String userID, String homeworkID) {
        List<AttachBean> list = new ArrayList<>();
        String Json = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(userID + homeworkID + "attach", "");
        if (Json.equals("")) {
            return list;
        }
        try {
            Gson gson = new Gson();
            list = gson.fromJson(Json, new TypeToken<List<AttachBean>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
