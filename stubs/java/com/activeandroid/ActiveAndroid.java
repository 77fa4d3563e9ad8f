/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. Set up by the content provider; transactions on the app's SQLite database.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    public static void initialize(Configuration configuration) {
        Cache.initialize(configuration);
    }

    public static SQLiteDatabase getDatabase() {
        return Cache.openDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
