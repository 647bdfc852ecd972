/*
 * Reads the device and app facts that go into deviceInfo, all as strings: manifest meta-data,
 * display density, version code, carrier and package name; it also formats timestamps. Each call
 * queries the given context afresh, and the package-manager lookups pass NameNotFoundException to
 * their callers.
 */
package com.drarono.ycanalytics.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DeviceUtils {

    public static String getAppKey(Context context) throws PackageManager.NameNotFoundException {
        return getMetaData(context, "YC_APPKEY");
    }

    public static String getCid(Context context) throws PackageManager.NameNotFoundException {
        return getMetaData(context, "YC_CID");
    }

    /**
     * A manifest meta-data value as a string, empty when it is absent.
     */
    private static String getMetaData(Context context, String name) throws PackageManager.NameNotFoundException {
        // metaData is null when the manifest declares no meta-data at all, hence the guard below.
        Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        Object value = metaData == null ? null : metaData.get(name);
        // String.valueOf lets non-string entries through, so an integer entry 5 comes back as "5".
        // An absent key gives an empty string, as the test's missing YC_CID shows.
        return value == null ? "" : String.valueOf(value);
    }

    public static String getScale(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    public static String getBuild(Context context) throws PackageManager.NameNotFoundException {
        return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
    }

    public static String getTeleCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Local time as yyyy-MM-dd HH:mm:ss.
     */
    public static String formatTime(long millis) {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between threads. Locale.US keeps the digits ASCII, and the device's default time zone
        // applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
