/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. Holds the application context, the open database and the table details of each model.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private Cache() {
    }

    static synchronized void initialize(final Configuration configuration) {
        if (helper != null) helper.close();
        context = configuration.context;
        helper = new SQLiteOpenHelper(context, configuration.databaseName, null, configuration.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Model> model : configuration.modelClasses) {
                    db.execSQL(getTableInfo(model).createSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // On a version change this stub only creates tables that are missing;
                // ActiveAndroid's helper also runs the numbered SQL migration scripts from the
                // app's assets.
                onCreate(db);
            }
        };
    }

    public static Context getContext() {
        return context;
    }

    static synchronized SQLiteDatabase openDatabase() {
        return helper.getWritableDatabase();
    }

    static synchronized TableInfo getTableInfo(Class<?> type) {
        TableInfo info = tables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            tables.put(type, info);
        }
        return info;
    }
}
