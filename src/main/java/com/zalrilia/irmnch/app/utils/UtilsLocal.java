package com.zalrilia.irmnch.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Network check, the server's date forms turned into the app's stored form (M/d/yyyy, split as
 * month/day/year by every reader), and the server error dialog.
 */
public class UtilsLocal {
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String APP_DATE = "M/d/yyyy";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    /**
     * A date of birth from the server, as the app stores it. Text that is not a server date is
     * kept as it is.
     */
    public static String parseDob(String date) {
        return parseDateToddMMyyyy(date);
    }

    /**
     * A server date (yyyy-MM-dd'T'HH:mm:ss, or its date part) as M/d/yyyy. Text in neither form is
     * kept as it is.
     */
    public static String parseDateToddMMyyyy(String date) {
        String pattern = date.length() > 10 ? SERVER_DATE : "yyyy-MM-dd";
        SimpleDateFormat server = new SimpleDateFormat(pattern, Locale.US);
        server.setLenient(false);
        try {
            return new SimpleDateFormat(APP_DATE, Locale.US).format(server.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static void showErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
