/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. The table name, id column and stored fields of one Model class, read from its annotations.
 * Fields of a type SQLite cannot hold (such as Object) are left out.
 */
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

final class TableInfo {
    final String name;
    final String idName;
    final Map<Field, String> columns = new LinkedHashMap<>();

    TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    columns.put(field, column.name().isEmpty() ? field.getName() : column.name());
                }
            }
        }
    }

    static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) return "REAL";
        if (type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Boolean.class || type == boolean.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        return null;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (")
                .append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> column : columns.entrySet()) {
            sql.append(", ").append(column.getValue()).append(' ').append(sqlType(column.getKey().getType()));
            if (column.getKey().getAnnotation(Column.class).unique()) sql.append(" UNIQUE");
        }
        return sql.append(')').toString();
    }
}
