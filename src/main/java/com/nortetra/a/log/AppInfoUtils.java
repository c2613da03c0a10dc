/*
 * Reads the app's own package info from the PackageManager. The version name falls back to an
 * empty string when the package lookup fails. getMetaData falls back to an empty string when the
 * package, the meta-data bundle or the key is missing, so it never returns null.
 */
package com.nortetra.a.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's version name and its manifest meta-data.
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return "";
            }
            Object value = info.metaData.get(key);
            // A meta-data value that is not a string, such as an integer, comes back through
            // toString, so 5 becomes "5".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
