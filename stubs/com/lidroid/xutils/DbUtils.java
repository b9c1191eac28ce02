// Stand-in for the xUtils library (not served here): stores annotated entities in real SQLite tables (created from the fields on first use) and queries them with bound arguments.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final String dbName;
    private final SQLiteDatabase db;
    private final Set<String> createdTables = new HashSet<>();

    private DbUtils(String dbName, SQLiteDatabase db) {
        this.dbName = dbName;
        this.db = db;
    }

    /**
     * One instance per database name, opened in the app's database folder.
     */
    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(dbName, context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    private TableInfo table(Class<?> type) throws DbException {
        TableInfo info = TableInfo.get(type);
        if (!createdTables.contains(info.name)) {
            try {
                db.execSQL(info.createSql());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            createdTables.add(info.name);
        }
        return info;
    }

    public synchronized void save(Object entity) throws DbException {
        TableInfo info = table(entity.getClass());
        // An auto-increment key that is 0 or null is left to SQLite and written back into the
        // entity after the insert, and any other key is inserted as given. In xUtils, save writes
        // no key back (saveBindingId does that) and leaves every auto-increment key out of the
        // insert.
        boolean generated = info.needsGeneratedId(entity);
        try {
            long rowId = db.insertOrThrow(TableInfo.quote(info.name), null, info.toValues(entity, !generated));
            if (generated) {
                info.setGeneratedId(entity, rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes every column of the row with the entity's key.
     */
    public synchronized void update(Object entity) throws DbException {
        TableInfo info = table(entity.getClass());
        try {
            db.update(TableInfo.quote(info.name), info.toValues(entity, false), TableInfo.quote(info.idColumn) + " = ?",
                    new String[]{TableInfo.toArg(info.getId(entity))});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        TableInfo info = table(entity.getClass());
        Object id = info.getId(entity);
        delete(entity.getClass(), WhereBuilder.b(info.idColumn, "=", id));
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo info = table(entityType);
        try {
            db.delete(TableInfo.quote(info.name), whereBuilder == null ? null : whereBuilder.toString(),
                    whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        TableInfo info = TableInfo.get(entityType);
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TableInfo.quote(info.name));
        } catch (SQLException e) {
            throw new DbException(e);
        }
        createdTables.remove(info.name);
    }

    /**
     * The entity with this key, or null.
     */
    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo info = table(entityType);
        List<T> list = findAll(Selector.from(entityType).where(info.idColumn, "=", idValue));
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /**
     * The matching entities, an empty list when there are none.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        // The table is created before the query, so a class that was never stored gives an empty
        // list here; xUtils returns null when the table does not exist.
        TableInfo info = table(selector.getEntityType());
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(selector.toSql(info.name), selector.getArgs())) {
            while (cursor.moveToNext()) {
                result.add((T) info.fromCursor(cursor, selector.getEntityType()));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    /**
     * The rows of the selected columns, read as strings by column name.
     */
    public synchronized List<DbModel> findDbModelAll(Selector selector) throws DbException {
        // Here too a missing table is created and gives an empty list, where xUtils returns null.
        TableInfo info = table(selector.getEntityType());
        List<DbModel> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(selector.toSql(info.name), selector.getArgs())) {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.isNull(i) ? null : cursor.getString(i));
                }
                result.add(model);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    public synchronized void close() {
        synchronized (DbUtils.class) {
            INSTANCES.remove(dbName);
        }
        db.close();
    }
}
