/* Stand-in for the Umeng analytics agent: reaches no network and records nothing. e(boolean) is a flag the app turns
 * off at start under its obfuscated name; which of the agent's settings it is, the app's use does not show. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void e(boolean enable) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
