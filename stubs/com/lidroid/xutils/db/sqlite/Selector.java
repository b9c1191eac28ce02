// Stand-in for the xUtils library (not served here): a query on an entity's table (where, select, group by, order by), built as SQL with bound arguments.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String[] columns;
    private String groupBy;
    private final List<String> orderBy = new ArrayList<>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (where == null) {
            return where(columnName, op, value);
        }
        where.and(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder group) {
        if (where == null) {
            where = new WhereBuilder();
        }
        where.and(group);
        return this;
    }

    /**
     * desc true sorts from the largest value down, false from the smallest up.
     */
    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add(TableInfo.quote(columnName) + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector select(String... columnNames) {
        columns = columnNames;
        return this;
    }

    public Selector groupBy(String columnName) {
        groupBy = columnName;
        return this;
    }

    public String toSql(String table) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            for (int i = 0; i < columns.length; i++) {
                // Each name is quoted as an identifier, and order-by and group-by columns are
                // quoted the same way, so only plain column names work. xUtils writes these
                // columns into the SQL as given, so expressions such as count(...) work there.
                sql.append(i == 0 ? "" : ", ").append(TableInfo.quote(columns[i]));
            }
        }
        sql.append(" FROM ").append(TableInfo.quote(table));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (groupBy != null) {
            sql.append(" GROUP BY ").append(TableInfo.quote(groupBy));
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return where == null ? new String[0] : where.getArgs();
    }
}
