/*
 * Keeps a short history of resource packages chosen for self-test bookshelves, as a JSON array for
 * each user and caller key. The storage key is the current user id from WisDomApplication's user
 * module joined with key, so both reads and writes depend on which user is logged in at call time.
 * catchChosenBook reads the list, rejects an id that is already present, trims, appends and writes
 * the list back.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourcePackageBean;

import java.util.ArrayList;
import java.util.List;

public class SelfTestBookshelvesPreferences {
    public static final String preferencesName = "SelfTestBookshelvesPreferences";

    public static void catchChosenBook(Context context, String key, ResourcePackageBean resourcePackageBean) {
        List<ResourcePackageBean> list = getChosenBookHistoryList(context, key);
        int index = hasSameResourceInList(resourcePackageBean.getId(), list);
        // A package already on the shelf leaves the list and its order untouched; it is not moved
        // to the end.
        if (index != -1) {
            return;
        }
        // Caps the list at 10. With 10 stored, index 0 (the oldest) is dropped and the new package
        // becomes the tenth.
        if (list.size() >= 10) {
            list.remove(0);
        }
        list.add(resourcePackageBean);
        String userId = "" + WisDomApplication.getInstance().getUserModule().getUserId();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                preferencesName, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String packageStr = gson.toJson(list);
        editor.putString(userId + key, packageStr);
        editor.commit();
    }

    /**
     * Returns an empty list if nothing is stored or parsing fails.
     */
    public static synchronized List<ResourcePackageBean> getChosenBookHistoryList(Context context, String key) {
        List<ResourcePackageBean> list = new ArrayList<ResourcePackageBean>();
        String userId = "" + WisDomApplication.getInstance().getUserModule().getUserId();
        String packageStr = context.getSharedPreferences(
                preferencesName, Context.MODE_PRIVATE).getString(userId + key, "");
        if (packageStr.equals("")) {
            return list;
        }
        try {
            Gson gson = new Gson();
            list = gson.fromJson(packageStr, new TypeToken<List<ResourcePackageBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the index of the first package with the given id, or -1 when none matches, including
     * for an empty list.
     */
    public static int hasSameResourceInList(int id, List<ResourcePackageBean> list) {
        for (int i = 0; i < list.size(); i++) {
            int id2 = list.get(i).getId();
            if (id == id2) {
                return i;
            }
        }
        return -1;
    }
}
