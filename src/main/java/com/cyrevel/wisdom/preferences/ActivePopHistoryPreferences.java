/*
 * Records, per user, which activity ids have already been saved, as a JSON string array in the
 * file "active_pop_history" under the current user's id. catchActiveId appends an id only when the
 * list doesn't already hold it, so each id is stored once and the list has no size limit.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.util.ArrayList;
import java.util.List;

public class ActivePopHistoryPreferences {
    public static final String preferencesName="active_pop_history";

    public static void catchActiveId(Context context,String activeId){
        List<String> historyList = getHistoryList(context);
        // The membership check reads the stored list again on its own. The copy read above is then
        // extended and written back whole.
        if (!hasSameActiveInList(context,activeId)){
            historyList.add(activeId);
            String userId = WisDomApplication.getInstance().getUserModule().getUserId()+"";
            SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		    SharedPreferences.Editor editor = sp.edit();
		    editor.putString(userId, new Gson().toJson(historyList));
		    editor.commit();
        }
	}

	public static synchronized List<String> getHistoryList(Context context){
        List<String> historyList = new ArrayList<>();
	    SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	    // The user id comes from the application's user module and becomes a string key, so user
	    // 42 uses the key "42" and each user has a separate list.
	    String userId = WisDomApplication.getInstance().getUserModule().getUserId()+"";
	    String historyStr = sp.getString(userId, "");
	    // An unset key and JSON that Gson cannot parse both leave the empty list, so callers get
	    // an empty list to add to.
	    if (!historyStr.equals("")){
            try {
                historyList = new Gson().fromJson(historyStr, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	    return historyList;
    }

	public static boolean hasSameActiveInList(Context context,String activeId){
		List<String> historyList = getHistoryList(context);
		for (int i=0; i<historyList.size(); i++){
			String id = historyList.get(i);
			if (activeId.equals(id)){
				return true;
			}
		}
		return false;
	}
}
