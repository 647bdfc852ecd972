/*
 * Gives each installation a stable user id, stored under userId in the private ycanalytics
 * preferences file.
 */
package com.drarono.ycanalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UserUtils {

    /**
     * Made at random on the first call and kept in the app's preferences, so every later call
     * returns the same id.
     */
    public static synchronized String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ycanalytics", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            // commit writes before it returns, and the synchronized method stops two first calls
            // from storing different ids.
            preferences.edit().putString("userId", userId).commit();
        }
        return userId;
    }
}
