package com.cyrevel.db;

import android.net.Uri;

import java.util.Map;

/**
 * Describes one table: its name, content uri and the SQL type clause of each column. DBHelper
 * creates the table from it.
 */
public abstract class DatabaseColumn {

    public abstract Uri getTableContent();

    protected abstract Map<String, String> getTableMap();

    public abstract String getTableName();

    /**
     * The CREATE TABLE statement, with _id first when the table declares it.
     */
    public String getTableCreator() {
        Map<String, String> columns = getTableMap();
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        boolean first = true;
        if (columns.containsKey("_id")) {
            sb.append("_id ").append(columns.get("_id"));
            first = false;
        }
        for (Map.Entry<String, String> entry : columns.entrySet()) {
            if ("_id".equals(entry.getKey())) {
                continue;
            }
            if (!first) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append(' ').append(entry.getValue());
            first = false;
        }
        return sb.append(")").toString();
    }
}
