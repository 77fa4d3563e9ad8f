/*
 * Stand-in for ActiveAndroid (no registry here serves it): a small replacement written for this
 * app. Starts a SELECT of whole rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
