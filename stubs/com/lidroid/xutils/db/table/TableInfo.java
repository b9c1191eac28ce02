// Stand-in for the xUtils library (not served here): the table of an entity class, read from its fields by reflection.
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every instance field of a stored type is a column: named by @Column, else by the field name;
 * fields marked @Transient and fields of other types (lists, beans) are left out. The key is the
 * @Id field, else the field named "id" or "_id". An int or long key without @NoAutoIncrement is
 * given by the database when it is 0 on save.
 */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    public final String name;
    public final Field idField;
    public final String idColumn;
    public final boolean autoIncrement;
    /** Column name to field, the key included. */
    public final Map<String, Field> columns = new LinkedHashMap<>();
    private final Map<String, Boolean> notNull = new HashMap<>();

    private TableInfo(Class<?> type) throws DbException {
        Table table = type.getAnnotation(Table.class);
        // With no table name given, this stub uses the simple class name. xUtils uses the full
        // class name with its dots replaced by underscores, so the two give the same class
        // different tables.
        name = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
        Field id = null, named = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class) || sqlType(f.getType()) == null) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                String col = column != null ? column.column() : f.getName();
                if (columns.containsKey(col)) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(col, f);
                notNull.put(col, f.isAnnotationPresent(NotNull.class));
                if (f.isAnnotationPresent(Id.class) && id == null) {
                    id = f;
                } else if (named == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                    named = f;
                }
            }
        }
        idField = id != null ? id : named;
        if (idField == null) {
            throw new DbException("no id field in " + type.getName());
        }
        String key = null;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (e.getValue() == idField) {
                key = e.getKey();
            }
        }
        idColumn = key;
        Class<?> t = idField.getType();
        autoIncrement = !idField.isAnnotationPresent(NoAutoIncrement.class)
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    public static synchronized TableInfo get(Class<?> type) throws DbException {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return t == byte[].class ? "BLOB" : null;
    }

    public static String quote(String column) {
        return "\"" + column.replace("\"", "\"\"") + "\"";
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(first ? "" : ", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
            if (e.getValue() == idField) {
                sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            if (notNull.get(e.getKey())) {
                sql.append(" NOT NULL");
            }
            first = false;
        }
        return sql.append(')').toString();
    }

    public Object getId(Object entity) {
        try {
            return idField.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the database is to give the key: an auto-increment key that is still 0 or null.
     */
    public boolean needsGeneratedId(Object entity) {
        Object id = getId(entity);
        return autoIncrement && (id == null || ((Number) id).longValue() == 0);
    }

    public void setGeneratedId(Object entity, long rowId) {
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) {
                idField.set(entity, (int) rowId);
            } else {
                idField.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public ContentValues toValues(Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : columns.entrySet()) {
                if (e.getValue() == idField && !withId) {
                    continue;
                }
                Object v = e.getValue().get(entity);
                String col = e.getKey();
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof byte[]) {
                    values.put(col, (byte[]) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(col, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(col, ((Number) v).longValue());
                } else {
                    values.put(col, toArg(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * A value as a bound SQL argument: booleans as 1 or 0, dates as milliseconds.
     */
    public static String toArg(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        if (v instanceof Date) {
            return String.valueOf(((Date) v).getTime());
        }
        return String.valueOf(v);
    }

    public <T> T fromCursor(Cursor cursor, Class<T> type) throws DbException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field f = columns.get(cursor.getColumnName(i));
                if (f == null || cursor.isNull(i) && f.getType().isPrimitive()) {
                    continue;
                }
                f.set(entity, cursor.isNull(i) ? null : read(cursor, i, f.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        } else if (Date.class.isAssignableFrom(t)) {
            return new Date(c.getLong(i));
        } else if (t == byte[].class) {
            return c.getBlob(i);
        }
        return c.getString(i);
    }
}
