/*
 * Wraps the private preferences file irmnch_user, where every value is stored and read as a
 * String. Sign-in writes all twelve user fields at once with SaveCredentials. Readers return null
 * for any key never written, as before the first sign-in. Writes use apply, so they take effect in
 * memory at once and reach disk in the background.
 */
package com.zalrilia.irmnch.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's details from the token answer, the "data loaded" flag and a few picked
 * values, kept in the app's private preferences.
 */
public class SharedPref {
    private final SharedPreferences prefs;

    public SharedPref(Context context) {
        prefs = context.getSharedPreferences("irmnch_user", Context.MODE_PRIVATE);
    }

    public void SaveCredentials(String accessToken, String userName, String phone, String address, String role,
                                String designation, String picture, String email, String fullName,
                                String serverID, String GUIDNew, String UCID) {
        // One editor carries all twelve values, so they are applied together, not one by one.
        prefs.edit()
                .putString("AccessToken", accessToken)
                .putString("UserName", userName)
                .putString("Phone", phone)
                .putString("Address", address)
                .putString("Role", role)
                .putString("Designation", designation)
                .putString("Picture", picture)
                .putString("Email", email)
                .putString("FullName", fullName)
                .putString("ServerID", serverID)
                .putString("GUIDNew", GUIDNew)
                .putString("UCID", UCID)
                .apply();
    }

    public String GetToken() {
        return prefs.getString("AccessToken", null);
    }

    public String GetUCID() {
        return prefs.getString("UCID", null);
    }

    /**
     * The user's id on the server, written on the families the user registers.
     */
    public String GetUserId() {
        return prefs.getString("ServerID", null);
    }

    /**
     * Same value as GetUserId, read from the ServerID key.
     */
    public String GetserverID() {
        return GetUserId();
    }

    public String GetGUIDNew() {
        return prefs.getString("GUIDNew", null);
    }

    /**
     * null until SaveDataLoaded has stored a value.
     */
    public String GetDataLoaded() {
        return prefs.getString("DataLoaded", null);
    }

    public void SaveDataLoaded(String loaded) {
        SaveKeyValue("DataLoaded", loaded);
    }

    /**
     * Any key works here, including those SaveCredentials writes, which this would overwrite.
     */
    public void SaveKeyValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
