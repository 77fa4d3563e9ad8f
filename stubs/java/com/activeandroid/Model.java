/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. A row of a model's table: save() inserts or updates it, load() reads one by its row id.
 * The row id is transient so that models posted as JSON through Gson carry only their own fields.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class Model {
    private transient Long mId = null;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo table = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> column : table.columns.entrySet()) {
                Object value = column.getKey().get(this);
                String name = column.getValue();
                // Values other than null, Boolean and Model are put in as text, and SQLite's
                // INTEGER or REAL column affinity turns numeric text into numbers; ActiveAndroid
                // puts numbers with their own types.
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Model) values.put(name, ((Model) value).getId());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = Cache.openDatabase().insert(table.name, null, values);
        } else {
            Cache.openDatabase().update(table.name, values, table.idName + " = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(Cache.getTableInfo(type).idName + " = ?", id).executeSingle();
    }

    @SuppressWarnings("unchecked")
    public final void loadFromCursor(Cursor cursor) {
        TableInfo table = Cache.getTableInfo(getClass());
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(table.idName));
        try {
            for (Map.Entry<Field, String> column : table.columns.entrySet()) {
                Field field = column.getKey();
                int index = cursor.getColumnIndex(column.getValue());
                if (index < 0 || cursor.isNull(index)) {
                    if (!field.getType().isPrimitive()) field.set(this, null);
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) field.set(this, cursor.getString(index));
                else if (type == Integer.class || type == int.class) field.set(this, cursor.getInt(index));
                else if (type == Long.class || type == long.class) field.set(this, cursor.getLong(index));
                else if (type == Boolean.class || type == boolean.class) field.set(this, cursor.getInt(index) != 0);
                else if (type == Double.class || type == double.class) field.set(this, cursor.getDouble(index));
                else if (type == Float.class || type == float.class) field.set(this, cursor.getFloat(index));
                else field.set(this, load((Class<? extends Model>) type, cursor.getLong(index)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
