/* Stand-in for the Umeng analytics agent under its obfuscated name: reaches no network and records nothing. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class c {

    public static void f(boolean debugMode) {
    }

    public static void e(boolean catchUncaughtExceptions) {
    }

    public static void a(Context context, Throwable error) {
    }

    public static void a(Context context, String eventId, Map<String, String> params) {
    }

    public static void b(Context context, String eventId) {
    }
}
