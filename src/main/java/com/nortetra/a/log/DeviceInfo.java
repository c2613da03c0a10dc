/*
 * Collects device and network facts for logging: the Wi-Fi MAC address, screen size and density, a
 * device identifier, the model and the current connection kind. All methods are static and use the
 * Context only to reach system services or resources, so nothing is cached between calls.
 * getNetworkType maps the active connection to the NET_* codes below. It checks the connection
 * type first, then for mobile data the preferred APN's user field, and last the connection's extra
 * info string. getDeviceId2 falls back to the Wi-Fi MAC address hashed with StringUtil.md5.
 */
package com.nortetra.a.log;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {


    /**
     * Content URI of the preferred APN row, queried by getNetworkType for mobile connections.
     */
    public static final Uri PREFERRED_APN_URI = Uri
            .parse("content://telephony/carriers/preferapn");



    // no network
    public static final int NET_UNAVAILABLE = -1;

    // WIFI
    public static final int NET_WIFI = 0;

    /**
     * Mobile codes are grouped by tens digit per APN family, with units 1 for the wap name and 2
     * for the net name, e.g. 11 for cmwap and 12 for cmnet.
     */
    public static final int NET_CMWAP = 11;
    public static final int NET_CMNET = 12;

    public static final int NET_3GWAP = 21;
    public static final int NET_3GNET = 22;

    public static final int NET_UNIWAP = 31;
    public static final int NET_UNINET = 32;

    public static final int NET_CTWAP = 41;
    public static final int NET_CTNET = 42;

    /**
     * Matched exactly against the lowercased extra info in getNetworkType; CTWAP_APN is also used
     * as a prefix test on the preferred APN's user field.
     */
    public static final String CMWAP_APN = "cmwap";
    public static final String GNET3WAP_APN = "3gwap";
    public static final String UNIWAP_APN = "uniwap";
    public static final String CTWAP_APN = "ctwap";

    private static final String WIFI_NAME = "wifi";

    private static final String CMNET_NAME = "cmnet";
    private static final String GNET3NET_NAME = "3gnet";
    private static final String UNINET_NAME = "uninet";
    private static final String CTNET_NAME = "ctnet";

    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Pixel size from the resource display metrics; getDisplaySize reads the default display
     * through WindowManager instead.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        size.x = dm.widthPixels;
        size.y = dm.heightPixels;
        return size;
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Returns the telephony device ID when it is non-empty, otherwise the MD5 hex of the Wi-Fi MAC
     * address, which is null when the MAC is empty too, because md5 returns null for empty input.
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getWifiMacAddress(context);
            deviceId = StringUtil.md5(deviceId);
        }
        return deviceId;
    }

    public static String getDeviceModel(Context context) {
        String model = android.os.Build.MODEL;
        return model;
    }

    /**
     * 分辨率
     */
    @SuppressWarnings("deprecation")
    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        size.x = WM.getDefaultDisplay().getWidth();
        size.y = WM.getDefaultDisplay().getHeight();
        return size;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing active network counts as unavailable rather than failing.
        if (connectivity.getActiveNetworkInfo() != null) {
            return connectivity.getActiveNetworkInfo().isAvailable();
        } else {
            return false;
        }
    }

    /**
     * 获取当前网络状态
     */
    public static int getNetworkType(Context context) {
        // Any exception during the lookup is printed and ends in NET_UNAVAILABLE, the same result
        // as no connection or a connection type other than Wi-Fi or mobile.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = cm.getActiveNetworkInfo();
            Cursor c = null;
            if (net == null || !net.isAvailable()) {
                return NET_UNAVAILABLE;
            }
            if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            }
            if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Reads the first row of the preferred APN. Its user field decides only the
                    // ctwap and ctnet cases, by a case-sensitive prefix test, so a user of
                    // "ctwap123" gives NET_CTWAP.
                    c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        String user = c.getString(c.getColumnIndex("user"));
                        if (!TextUtils.isEmpty(user)) {
                            if (user.startsWith(CTWAP_APN)) {
                                return NET_CTWAP;
                            } else if (user.startsWith(CTNET_NAME)) {
                                return NET_CTNET;
                            }
                        }
                        c.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Also runs on the early returns above, so the cursor is closed on every path;
                    // the isClosed check skips a second close after the explicit one.
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                }
                // fall back to the APN name of the active connection
                String netMode = net.getExtraInfo();
                if ((netMode != null)) {
                    // Lowercased so that "CMNET" matches CMNET_NAME; unlike the user check above,
                    // these comparisons are exact matches.
                    netMode = netMode.toLowerCase();
                    if (netMode.equals(CMWAP_APN)) {
                        return NET_CMWAP;
                    } else if (netMode.equals(CMNET_NAME)) {
                        return NET_CMNET;
                    } else if (netMode.equals(UNIWAP_APN)) {
                        return NET_UNIWAP;
                    } else if (netMode.equals(UNINET_NAME)) {
                        return NET_UNINET;
                    } else if (netMode.equals(GNET3NET_NAME)) {
                        return NET_3GNET;
                    } else if (netMode.equals(GNET3WAP_APN)) {
                        return NET_3GWAP;
                    } else if (netMode.equals(CTWAP_APN)) {
                        return NET_CTWAP;
                    } else if (netMode.equals(CTNET_NAME)) {
                        return NET_CTNET;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a mobile connection whose names match none of the known APNs, and after an
        // exception.
        return NET_UNAVAILABLE;
    }

}
