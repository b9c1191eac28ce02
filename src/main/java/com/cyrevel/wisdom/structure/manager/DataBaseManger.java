package com.cyrevel.wisdom.structure.manager;

import android.content.Context;
import android.util.Log;

import com.cyrevel.db.DBHelper;
import com.cyrevel.db.RegionColumn;
import com.cyrevel.db.RegionDatabaseHelper;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.event.RegionDatabaseEventMessage;
import com.lidroid.xutils.DbUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地数据库管理：打开app的xUtils数据库，并在后台把行政区划数据(R.raw.regiondb)写入Region表。
 * Region表写完后发送RegionDatabaseEventMessage，what为1表示成功，0表示失败。
 */
public class DataBaseManger {

    /**
     * xUtils数据库文件名，行政区划表也写在这个库中
     */
    public static final String DB_NAME = "wisdom_cloud.db";

    /**
     * volatile is required for the double-checked locking below, so that no thread sees a partly
     * built instance.
     */
    private static volatile DataBaseManger instance;

    private DbUtils dbUtils;
    /**
     * Region表中已有数据
     */
    public volatile boolean hasRegionDateBase = false;
    /**
     * 正在后台写入Region表
     */
    public volatile boolean regionDatabaseWriting = false;

    private DataBaseManger() {
    }

    public static DataBaseManger getInstance() {
        if (instance == null) {
            synchronized (DataBaseManger.class) {
                if (instance == null) {
                    instance = new DataBaseManger();
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return WisDomApplication.getInstance();
    }

    /**
     * synchronized so that two threads can't each create their own DbUtils.
     */
    public synchronized DbUtils getDbUtils() {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(getContext(), DB_NAME);
        }
        return dbUtils;
    }

    /**
     * 打开数据库并检查Region表，表中没有数据时在后台写入
     */
    public void initDataBase() {
        getDbUtils();
        // A write already in progress will set hasRegionDateBase and post the event itself, so
        // this call skips the check.
        if (regionDatabaseWriting) {
            return;
        }
        hasRegionDateBase = checkRegionTable();
        if (!hasRegionDateBase) {
            createRegionTable();
        }
    }

    private boolean checkRegionTable() {
        try {
            // The table counts as filled when this query returns at least one row; any exception,
            // such as a missing table, counts as empty.
            return RegionDatabaseHelper.getRegionBeanListFirstLetterByFlag(getContext(), "2").size() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 在后台线程写入行政区划数据，同一时间只写一次
     */
    public void createRegionTable() {
        // The check and set happen together under the lock, so concurrent callers start at most
        // one writer thread.
        synchronized (this) {
            if (regionDatabaseWriting) {
                return;
            }
            regionDatabaseWriting = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 表可能已被删除(如RegionChooseFragment的dropTable)，先建表；表中没有数据时才写入
                    DBHelper.getInstance(getContext()).ExecSQL(new RegionColumn().getTableCreator());
                    if (!checkRegionTable()) {
                        RegionDatabaseHelper.insertAllRegioData(getContext());
                    }
                } catch (Exception e) {
                    Log.v("test", "写入行政区划表失败：" + e.getMessage());
                }
                // Re-checked after the try, so the result reflects the table even when creating or
                // inserting threw.
                hasRegionDateBase = checkRegionTable();
                // Cleared before the event is posted, so a handler that calls initDataBase or
                // createRegionTable is not stopped by the flag.
                regionDatabaseWriting = false;
                // Posted from the worker thread; EventBus delivers on that thread unless a
                // subscriber asks for another.
                EventBus.getDefault().post(new RegionDatabaseEventMessage(hasRegionDateBase ? 1 : 0));
            }
        }).start();
    }
}
