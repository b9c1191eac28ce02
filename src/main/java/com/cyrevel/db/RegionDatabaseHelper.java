/*
 * Fills the Region table from a bundled raw SQL script and answers list queries over it, all
 * through the shared DBHelper instance. One method runs the script inside a single transaction.
 * The rest build a parameterised SELECT filtered by flag, by flag plus a search key, or by parent
 * region, and each result is ordered by firstpinying ascending. Each filter comes in two forms:
 * one maps every row to a RegionBean, and the other groups by firstpinying so that only the
 * distinct first letters come back.
 */
package com.cyrevel.db;

import android.content.Context;
import android.database.Cursor;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.RegionBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class RegionDatabaseHelper {

    /**
     * Each string read from R.raw.regiondb is executed as one statement. The first statement that
     * throws ends the method before setTransactionSuccessful, so the finally block ends the
     * transaction without it ever having been marked successful.
     */
    public static void insertAllRegioData(Context mContext) {
        List<String> list = CommonUtils.readFromRaw(mContext,
                R.raw.regiondb);
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        dbHelper.beginTransaction();
        try {
            for (String sql : list) {
                try {
                    dbHelper.ExecSQL(sql.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // This line is reached only when every statement ran without throwing.
            dbHelper.setTransactionSuccessful();
        } finally {
            dbHelper.endTransaction();
        }
    }

    /**
     * Returns every region whose flag equals the argument, ordered by firstpinying. String.valueOf
     * turns a null flag into the text "null", so a null argument matches only rows storing that
     * text.
     */
    public static List<RegionBean> getRegionBeanListByFlag(Context context, String flag) {
        List<RegionBean> list = new ArrayList<>();
        DBHelper dbHelper = DBHelper.getInstance(context);

        StringBuffer sb = new StringBuffer();
        sb.append(" select *  from " + RegionColumn.TABLE_NAME + " where "
                        + RegionColumn.flag + "=? order by "
                        + RegionColumn.firstpinying + " asc ");

        Cursor c = dbHelper.rawQuery(sb.toString(), new String[]{String.valueOf(flag)});

        // moveToFirst places the cursor on row 0. The loop counts up to getCount instead of
        // testing moveToNext's return value, so an empty result gives zero iterations and an empty
        // list.
        if (c != null) {
            c.moveToFirst();
        }

        for (int i = 0, len = c.getCount(); i < len; i++) {
            // Column indexes are looked up by name on every row, so the code does not depend on
            // the column order that select * returns.
            String name = c.getString(c.getColumnIndex(RegionColumn.name));
            String pinying = c.getString(c.getColumnIndex(RegionColumn.pinying));
            String shortpinying = c.getString(c
                    .getColumnIndex(RegionColumn.shortpinying));
            String firstpinying = c.getString(c
                    .getColumnIndex(RegionColumn.firstpinying));
            String allpinying = c.getString(c
                    .getColumnIndex(RegionColumn.allpinying));

            String region_id = c.getString(c
                    .getColumnIndex(RegionColumn.region_id));
            String parent_region = c.getString(c
                    .getColumnIndex(RegionColumn.parent_region));
            String f = c.getString(c
                    .getColumnIndex(RegionColumn.flag));
            String shortname = c.getString(c
                    .getColumnIndex(RegionColumn.shortname));
            String citycode = c.getString(c
                    .getColumnIndex(RegionColumn.citycode));
            String zipcode = c.getString(c
                    .getColumnIndex(RegionColumn.zipcode));

            // The RegionBean arguments go region_id, parent_region, name, the four pinyin fields,
            // then shortname before flag. Keep this order in step with the constructor, since all
            // of them are Strings and a swap would not fail to compile.
            list.add(new RegionBean(region_id, parent_region, name, pinying,
                    shortpinying, firstpinying, allpinying, shortname, f,
                    citycode, zipcode));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Uses the same flag filter, but group by firstpinying collapses each letter to one row, so
     * the result is the distinct first letters in ascending order. Only firstpinying is read, so
     * it does not matter which row SQLite keeps for the other columns of each group.
     */
    public static List<String> getRegionBeanListFirstLetterByFlag(Context context, String flag) {
        List<String> firstLetterList = new ArrayList<>();
        DBHelper dbHelper = DBHelper.getInstance(context);

        StringBuffer sb = new StringBuffer();
        sb.append(" select *  from " + RegionColumn.TABLE_NAME + " where "
                        + RegionColumn.flag + "=?"
                        + " group by  " + RegionColumn.firstpinying + " order by " + RegionColumn.firstpinying + " asc ");

        Cursor c = dbHelper.rawQuery(sb.toString(), new String[]{String.valueOf(flag)});

        if (c != null) {
            c.moveToFirst();
        }

        for (int i = 0, len = c.getCount(); i < len; i++) {
            String firstpinying = c.getString(c
                    .getColumnIndex(RegionColumn.firstpinying));
            firstLetterList.add(firstpinying);
            c.moveToNext();
        }
        c.close();
        return firstLetterList;
    }


    /**
     * Searches within one flag: the key becomes a LIKE pattern tested against both pinying and
     * name. Any row matching either column is returned, ordered by firstpinying.
     */
    public static List<RegionBean> getRegionBeanListByFlagAndKey(Context context, String flag, String key) {
        List<RegionBean> list = new ArrayList<>();
        DBHelper dbHelper = DBHelper.getInstance(context);
        StringBuilder k = new StringBuilder();
        // Appends % after each character, so "bj" becomes "b%j%". A value then has to start with b
        // and contain j somewhere after it, as "beijing" does. An empty key gives an empty
        // pattern, which matches only empty values.
        for (int i = 0; i < key.length(); i++) {
            k.append(key.charAt(i) + "%");
        }

        StringBuffer sb = new StringBuffer();
        sb.append(" select *  from " + RegionColumn.TABLE_NAME + " where "
                        + RegionColumn.flag + "=?"
                        + " and ( " + RegionColumn.pinying
                        + " like ? or  "
                        + RegionColumn.name
                        + " like ?) order by " + RegionColumn.firstpinying + " asc ");

        // The same pattern is bound twice, once for the pinying test and once for the name test.
        Cursor c = dbHelper.rawQuery(sb.toString(),
                new String[]{String.valueOf(flag), k.toString(), k.toString()});

        if (c != null) {
            c.moveToFirst();
        }

        for (int i = 0, len = c.getCount(); i < len; i++) {
            String name = c.getString(c.getColumnIndex(RegionColumn.name));
            String pinying = c.getString(c.getColumnIndex(RegionColumn.pinying));
            String shortpinying = c.getString(c
                    .getColumnIndex(RegionColumn.shortpinying));
            String firstpinying = c.getString(c
                    .getColumnIndex(RegionColumn.firstpinying));
            String allpinying = c.getString(c
                    .getColumnIndex(RegionColumn.allpinying));

            String region_id = c.getString(c
                    .getColumnIndex(RegionColumn.region_id));
            String parent_region = c.getString(c
                    .getColumnIndex(RegionColumn.parent_region));
            String f = c.getString(c
                    .getColumnIndex(RegionColumn.flag));
            String shortname = c.getString(c
                    .getColumnIndex(RegionColumn.shortname));
            String citycode = c.getString(c
                    .getColumnIndex(RegionColumn.citycode));
            String zipcode = c.getString(c
                    .getColumnIndex(RegionColumn.zipcode));

            list.add(new RegionBean(region_id, parent_region, name, pinying,
                    shortpinying, firstpinying, allpinying, shortname, f,
                    citycode, zipcode));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Letters-only counterpart of the key search: it uses the same pattern and the same OR test,
     * but groups by firstpinying so each matching first letter appears once, in ascending order.
     */
    public static List<String> getRegionBeanListFirstLetterByFlagAndKey(Context context, String flag, String key) {
        List<String> firstLetterList = new ArrayList<>();
        DBHelper dbHelper = DBHelper.getInstance(context);

        StringBuilder k = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            k.append(key.charAt(i) + "%");
        }

        StringBuffer sb = new StringBuffer();
        sb.append(" select *  from " + RegionColumn.TABLE_NAME + " where "
                        + RegionColumn.flag + "=?"
                        + " and (" + RegionColumn.pinying
                        + " like ? or "
                        + RegionColumn.name
                        + " like ?) group by "
                        + RegionColumn.firstpinying + " order by " + RegionColumn.firstpinying + " asc ");


        Cursor c = dbHelper.rawQuery(sb.toString(),
                new String[]{String.valueOf(flag), k.toString(), k.toString()});

        if (c != null) {
            c.moveToFirst();
        }

        for (int i = 0, len = c.getCount(); i < len; i++) {
            String firstpinying = c.getString(c
                    .getColumnIndex(RegionColumn.firstpinying));
            firstLetterList.add(firstpinying);
            c.moveToNext();
        }
        c.close();
        return firstLetterList;
    }

    /**
     * Returns the direct children of one region, meaning rows whose parent_region equals parentId,
     * mapped to RegionBean in firstpinying order.
     */
    public static List<RegionBean> getRegionBeanListByParentId(Context context, String parentId) {
        List<RegionBean> list = new ArrayList<>();
        DBHelper dbHelper = DBHelper.getInstance(context);
        StringBuffer sb = new StringBuffer();
        sb.append(" select *  from " + RegionColumn.TABLE_NAME + " where "
                        + RegionColumn.parent_region + "=?"
                        + " order by " + RegionColumn.firstpinying + " asc ");

        Cursor c = dbHelper.rawQuery(sb.toString(), new String[]{String.valueOf(parentId)});

        if (c != null) {
            c.moveToFirst();
        }

        for (int i = 0, len = c.getCount(); i < len; i++) {
            String name = c.getString(c.getColumnIndex(RegionColumn.name));
            String pinying = c.getString(c.getColumnIndex(RegionColumn.pinying));
            String shortpinying = c.getString(c
                    .getColumnIndex(RegionColumn.shortpinying));
            String firstpinying = c.getString(c
                    .getColumnIndex(RegionColumn.firstpinying));
            String allpinying = c.getString(c
                    .getColumnIndex(RegionColumn.allpinying));

            String region_id = c.getString(c
                    .getColumnIndex(RegionColumn.region_id));
            String parent_region = c.getString(c
                    .getColumnIndex(RegionColumn.parent_region));
            String f = c.getString(c
                    .getColumnIndex(RegionColumn.flag));
            String shortname = c.getString(c
                    .getColumnIndex(RegionColumn.shortname));
            String citycode = c.getString(c
                    .getColumnIndex(RegionColumn.citycode));
            String zipcode = c.getString(c
                    .getColumnIndex(RegionColumn.zipcode));

            list.add(new RegionBean(region_id, parent_region, name, pinying,
                    shortpinying, firstpinying, allpinying, shortname, f,
                    citycode, zipcode));
            c.moveToNext();
        }
        c.close();
        return list;
    }

    /**
     * Returns the distinct first letters among the children of parentId, one per group, in
     * ascending order.
     */
    public static List<String> getRegionBeanListFirstLetterByParentId(Context context, String parentId) {
        List<String> firstLetterList = new ArrayList<>();
        DBHelper dbHelper = DBHelper.getInstance(context);
        StringBuffer sb = new StringBuffer();
        sb.append(" select *  from " + RegionColumn.TABLE_NAME + " where "
                        + RegionColumn.parent_region + "=?"
                        + " group by  " + RegionColumn.firstpinying + " order by " + RegionColumn.firstpinying + " asc ");


        Cursor c = dbHelper.rawQuery(sb.toString(), new String[]{String.valueOf(parentId)});

        if (c != null) {
            c.moveToFirst();
        }

        for (int i = 0, len = c.getCount(); i < len; i++) {
            String firstpinying = c.getString(c
                    .getColumnIndex(RegionColumn.firstpinying));
            firstLetterList.add(firstpinying);
            c.moveToNext();
        }
        c.close();
        return firstLetterList;
    }

}
