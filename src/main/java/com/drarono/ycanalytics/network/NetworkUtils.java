/*
 * Reports how the device is connected, as the label the request builder writes under connectType.
 * It asks the connectivity service for the active network on every call, so the answer follows
 * network changes.
 */
package com.drarono.ycanalytics.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * "wifi" or "mobile" for a connected active network of that type, otherwise "none".
     */
    public static String getConnectType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is present but not connected, reads as none whatever its
        // type.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "none";
        }
    }
}
