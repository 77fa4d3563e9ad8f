/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. Starts a DELETE of rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
