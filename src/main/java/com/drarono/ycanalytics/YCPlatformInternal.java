/*
 * Keeps one lazily made, shared instance holding the application context. init must run before SDK
 * code reads the context, because getSDKContext returns null until then.
 */
package com.drarono.ycanalytics;

import android.content.Context;

/**
 * Holds the application context that the app hands in; every part of the SDK reads it from here.
 */
public final class YCPlatformInternal {

    private static YCPlatformInternal instance = null;

    private Context context = null;

    public static synchronized YCPlatformInternal getInstance() {
        if (instance == null) {
            instance = new YCPlatformInternal();
        }
        return instance;
    }

    private YCPlatformInternal() {
    }

    /**
     * Called once by the app before any other call; keeps the application context.
     */
    public void init(Context context) {
        // A context passed in from a screen is swapped for its application context, which lives as
        // long as the app does.
        this.context = context.getApplicationContext();
    }

    public Context getSDKContext() {
        return context;
    }
}
