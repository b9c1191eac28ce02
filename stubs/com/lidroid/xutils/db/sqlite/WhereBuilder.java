// Stand-in for the xUtils library (not served here): a WHERE clause of column-operator-value terms; the values go in as bound arguments.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    WhereBuilder and(WhereBuilder group) {
        sql.append(sql.length() == 0 ? "(" : " AND (").append(group.sql).append(')');
        args.addAll(group.args);
        return this;
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (join != null && sql.length() > 0) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append(TableInfo.quote(columnName)).append(' ');
        if (value == null) {
            // "= null" matches nothing in SQL, so null becomes IS NULL / IS NOT NULL.
            sql.append("=".equals(op.trim()) ? "IS NULL" : "IS NOT NULL");
        } else {
            sql.append(op.trim()).append(" ?");
            args.add(TableInfo.toArg(value));
        }
        return this;
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return sql.toString();
    }
}
