/*
 * Keeps a history of push notification beans as one Gson JSON array under message_History in the
 * notification_history preferences file. Each operation reads the whole array and changes it in
 * memory. The writers then serialize the whole array back with commit. catchPushMessage appends
 * messages whose getId() is not already present, catchPopedMessage flags a stored message as
 * shown, and getUnpopList returns the messages not yet flagged.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.xg.push.QQMessageBean;

import java.util.ArrayList;
import java.util.List;

public class NotificationHistoryPreferences {
    public static final String preferencesName = "notification_history";
    public static final String messageHistory = "message_History";

    public static void catchPushMessage(Context context, QQMessageBean bean) {
        List<QQMessageBean> historyList = getHistoryList(context);

        //检测消息队列中是否已存在该通知消息
        boolean has = hasSameNotificationInList(context, bean);
        if (!has) {
            //超过30条时移除最早的一条
            if (historyList.size() > 30) {
                // Index 0 holds the oldest entry, because new messages are always appended at the
                // end.
                historyList.remove(0);
            }
            historyList.add(bean);

            SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String messageStr = gson.toJson(historyList);
            editor.putString(messageHistory, messageStr);
            editor.commit();
        }
    }

    /**
     * Only the first entry with a matching id is flagged. The list is written back even when no
     * entry matched, in which case it is unchanged.
     */
    public static void catchPopedMessage(Context context, QQMessageBean bean) {

        List<QQMessageBean> historyList = getHistoryList(context);
        for (QQMessageBean item : historyList) {
            if (item.getId() == bean.getId()) {
                item.setHasPop(true);
                break;
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String messageStr = gson.toJson(historyList);
        editor.putString(messageHistory, messageStr);
        editor.commit();
    }

    /**
     * Returns an empty list when no history is stored or the JSON cannot be parsed.
     */
    public static synchronized List<QQMessageBean> getHistoryList(Context context) {
        List<QQMessageBean> list = new ArrayList<>();
        String messageStr = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(messageHistory, "");
        if (messageStr.equals("")) {
            return list;
        }
        try {
            Gson gson = new Gson();
            list = gson.fromJson(messageStr, new TypeToken<List<QQMessageBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean hasSameNotificationInList(Context context, QQMessageBean messageBean) {
        List<QQMessageBean> list = getHistoryList(context);
        for (int i = 0; i < list.size(); i++) {
            QQMessageBean bean = list.get(i);
            if (messageBean.getId() == bean.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list, so changing the result does not change the stored history; the shown
     * flags change only through catchPopedMessage.
     */
    public static synchronized List<QQMessageBean> getUnpopList(Context context) {
        List<QQMessageBean> result = new ArrayList<>();
        List<QQMessageBean> list = getHistoryList(context);
        for (QQMessageBean bean : list) {
            if (!bean.isHasPop()) {
                result.add(bean);
            }
        }
        return result;
    }

}
