/*
 * Wipes every cookie in the WebView cookie store, creating the CookieSyncManager first as the
 * older WebView cookie API expects.
 */
package com.nortetra.platform.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtils {

    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
