/* Stand-in for the Umeng update agent: reaches no network; every check answers "no update" (status 1) to the registered listener. */
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class c {
    public static final int STATUS_NO_UPDATE = 1;

    private static k listener;

    public static void a(k updateListener) {
        listener = updateListener;
    }

    public static void c(boolean updateOnlyWifi) {
    }

    public static void d(boolean updateAutoPopup) {
    }

    public static void c(Context context) {
        if (listener != null) {
            listener.a(STATUS_NO_UPDATE, null);
        }
    }

    public static void f(Context context, UpdateResponse response) {
    }

    public static void a(Context context, File apkFile) {
    }
}
