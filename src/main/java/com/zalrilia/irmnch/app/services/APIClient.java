package com.zalrilia.irmnch.app.services;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the web API. The base URL comes from the system property
 * irmnch.api.url (default http://127.0.0.1:8089/); the client is rebuilt when that setting changes.
 */
public class APIClient {
    public static final String API_URL_PROPERTY = "irmnch.api.url";
    private static final String DEFAULT_API_URL = "http://127.0.0.1:8089/";

    private static Retrofit retrofit;
    private static String builtFor;

    public static synchronized Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL).trim();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(builtFor)) {
            // Plain fields are written (no @Expose filter), since some request bodies have no
            // annotations; null fields are left out.
            Gson gson = new GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Answers are handled on the main thread, where the callers show toasts and views.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            builtFor = baseUrl;
        }
        return retrofit;
    }
}
