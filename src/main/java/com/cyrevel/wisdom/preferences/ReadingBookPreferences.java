/*
 * Tracks reading-book state per book ID in two preferences files. The last page number is kept as
 * an int in readingBookPageNum, and book info as a caller-supplied string in readingBookInfo.
 * Writes commit synchronously and log any exception without rethrowing it. getReadingBookInfo
 * parses the stored string into a ReadingBookBean with Gson.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.ReadingBookBean;

public class ReadingBookPreferences {
    public static final String PageNumber = "readingBookPageNum";
    public static final String BookInfo = "readingBookInfo";

    public static void catchReadPage(Context context, String ID, int number) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PageNumber, Context.MODE_PRIVATE).edit();
            editor.putInt(ID, number);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果之前没保存过阅读过的页面则返回0
     *
     * @param context
     * @param ID
     * @return
     */
    public static int getReadPage(Context context, String ID) {
        try {
            // A failed read also falls through to the final return 0.
            return context.getSharedPreferences(PageNumber, Context.MODE_PRIVATE).getInt(ID, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * info is stored exactly as given. getReadingBookInfo later parses it as a ReadingBookBean
     * JSON object, so any other content reads back as null.
     */
    public static void catchReadingBookInfo(Context context, String ID, String info) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(BookInfo, Context.MODE_PRIVATE).edit();
            editor.putString(ID, info);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing entry, an empty string, or JSON that Gson cannot parse.
     */
    public static synchronized ReadingBookBean getReadingBookInfo(Context context, String ID) {
        try {
            String info = context.getSharedPreferences(BookInfo, Context.MODE_PRIVATE).getString(ID, "");
            if (info.equals("")) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(info, ReadingBookBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
