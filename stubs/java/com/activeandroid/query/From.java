/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. The table, WHERE clauses (chained calls joined by AND, arguments bound as parameters,
 * Booleans as 1/0, models as their row id) and ORDER BY of a query, and its execution.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        clauses.add("(" + clause + ")");
        for (Object arg : args) {
            if (arg instanceof Boolean) arguments.add((Boolean) arg ? "1" : "0");
            else if (arg instanceof Model) arguments.add(String.valueOf(((Model) arg).getId()));
            else arguments.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private String tableName() {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    private String whereSql() {
        return clauses.isEmpty() ? "" : " WHERE " + String.join(" AND ", clauses);
    }

    public <T extends Model> List<T> execute() {
        String[] args = arguments.toArray(new String[0]);
        List<T> rows = new ArrayList<>();
        if (delete) {
            ActiveAndroid.getDatabase().execSQL("DELETE FROM " + tableName() + whereSql(), args);
            // A delete returns an empty list here, whereas ActiveAndroid's execute returns null
            // for a delete.
            return rows;
        }
        String sql = "SELECT * FROM " + tableName() + whereSql() + (orderBy != null ? " ORDER BY " + orderBy : "");
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T row = (T) newRow();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Model newRow() {
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
