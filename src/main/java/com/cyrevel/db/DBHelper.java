/*
 * Opens the app's single SQLite database through one shared DBHelper, creating or dropping tables
 * from the TABLES list. getInstance forces the first open, and then loads the region rows when
 * onCreate has just run. That load also happens after onUpgrade, because onUpgrade ends in
 * onCreate. The remaining methods hand SQL and transaction calls to the writable or readable
 * database.
 */
package com.cyrevel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database (the Region table). On first creation the region rows are
 * loaded from the regiondb raw resource.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wisdom_cloud.db";
    private static final int DATABASE_VERSION = 1;

    private static final DatabaseColumn[] TABLES = {new RegionColumn()};

    private static DBHelper instance;

    /**
     * Set by onCreate inside getWritableDatabase and read just after it in getInstance, as the
     * signal that the region rows must be loaded.
     */
    private boolean created = false;

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
            // Opening here, not lazily, makes SQLiteOpenHelper run onCreate or onUpgrade now, so
            // created is known before the check below.
            instance.getWritableDatabase();
            if (instance.created) {
                // Cleared before the insert, and instance is already assigned, so a getInstance
                // call made during the insert returns this object and loads nothing twice.
                instance.created = false;
                RegionDatabaseHelper.insertAllRegioData(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DatabaseColumn table : TABLES) {
            db.execSQL(table.getTableCreator());
        }
        created = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DatabaseColumn table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
        }
        onCreate(db);
    }

    public void ExecSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Standard SQLite nesting: begin, mark successful, then end on the same thread; endTransaction
     * commits only when setTransactionSuccessful came first, otherwise it rolls back.
     */
    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
