/*
 * Keeps each user's last ten browsed resource ids, oldest first, as a JSON array under the user's
 * id in "browse_history". Browsing an id again moves it to the end. A new id is appended, and once
 * ten are held the oldest is dropped first.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistorySharedPreferences {
    public static final String preferencesName="browse_history";

    public static void catchProductResourceId(Context context, String productResourceId){
        List<String> historyList = getHistoryList(context);
        int index = hasSameResourceInList(context,productResourceId,historyList);
        // Example: with [a, b, c] and b browsed again, b is removed at index 1 and appended,
        // giving [a, c, b] with the size unchanged.
        if (index != -1){
            historyList.remove(index);
            historyList.add(productResourceId);
        }else {
            // With ten ids held, index 0 (the oldest) is removed before appending, so the list
            // stays at ten.
            if (historyList.size() >= 10){
                historyList.remove(0);
            }
            historyList.add(productResourceId);
        }
        String userId = WisDomApplication.getInstance().getUserModule().getUserId()+"";
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(userId, new Gson().toJson(historyList));
        editor.commit();
    }

	public static synchronized List<String> getHistoryList(Context context){
        List<String> historyList = new ArrayList<>();
	    SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	    String userId = WisDomApplication.getInstance().getUserModule().getUserId()+"";
	    String historyStr = sp.getString(userId, "");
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

	/**
	 * Returns the first position whose id equals resourceId, or -1 when no id matches.
	 * catchProductResourceId uses that position to remove the entry.
	 */
	public static int hasSameResourceInList(Context context,String resourceId,List<String> historyList){
		for (int i=0; i<historyList.size(); i++){
			String resId = historyList.get(i);
			if (resourceId.equals(resId)){
				return i;
			}
		}
		return -1;
	}
}
