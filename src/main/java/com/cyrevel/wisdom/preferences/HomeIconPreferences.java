/*
 * Caches the home icon catalog list as JSON under "IconCatalogList", and separately the time of
 * the last fetch under "GetIconLastTime", both in the file "HomepageCachePreferences". The two
 * values are written by separate calls and commits, so one can change without the other.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.HomeIconCatalogBean;

import java.util.ArrayList;
import java.util.List;

public class HomeIconPreferences {
	public final static String preferencesName = "HomepageCachePreferences";

	public static void catchHomeIconList(Context context, List<HomeIconCatalogBean> catalogList) {
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("IconCatalogList", new Gson().toJson(catalogList));
		editor.commit();
	}

	public static synchronized ArrayList<HomeIconCatalogBean> getHomeIconList(Context context) {
		// A null context yields null, whereas an empty cache or unreadable JSON yields an empty
		// list.
		if (context == null) return null;
		ArrayList<HomeIconCatalogBean> catalogBeens = new ArrayList<>();
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		String json = sp.getString("IconCatalogList", "");
		if (!json.equals("")) {
			try {
				// Gson builds an ArrayList for a List type, and this ArrayList variable relies on
				// that.
				catalogBeens = new Gson().fromJson(json, new TypeToken<List<HomeIconCatalogBean>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return catalogBeens;
	}

	public static void catchLastTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Stores wall-clock milliseconds. getLastTime returns 0 until this runs once, so until
		// then the time since the last fetch equals the current time.
		editor.putLong("GetIconLastTime", System.currentTimeMillis());
		editor.commit();
	}

	public static synchronized long getLastTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		return sharedPreferences.getLong("GetIconLastTime", 0);
	}
}
