/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. The database name and version (manifest meta-data AA_DB_NAME, AA_DB_VERSION) and the
 * registered model classes.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName, int databaseVersion, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = modelClasses;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            modelClasses.add(modelClass);
            return this;
        }

        public Configuration create() {
            Bundle metaData = null;
            try {
                metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String name = metaData != null ? metaData.getString("AA_DB_NAME", "Application.db") : "Application.db";
            int version = metaData != null ? metaData.getInt("AA_DB_VERSION", 1) : 1;
            // Only classes passed to addModelClass are registered; ActiveAndroid, when none are
            // added, reads AA_MODELS from the meta-data or scans the app for Model subclasses.
            return new Configuration(context, name, version, modelClasses);
        }
    }
}
