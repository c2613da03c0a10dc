/*
 * Sends Umeng analytics events through MobclickAgent. Each overload ends in a call with an event
 * id, either bare or with a map of string attributes: "type", plus "entrance" when one is given.
 */
package com.nortetra.platform.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计事件
 */
public class UmengStats {

    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * The map always carries "type". "entrance" is added only when it is non-null, so logTabClick,
     * which passes null, sends "type" alone.
     */
    public static void logEventWithEntrance(Context context, String eventId, String type, String entrance) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        if (entrance != null) {
            map.put("entrance", entrance);
        }
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * The int is turned into text for "type", so product type 2 is sent as "2" under
     * "product_detail". logProductDetailClick sends the same event id but puts an index in "type"
     * instead.
     */
    public static void logEventWithEntrance(Context context, int productType, String entrance) {
        logEventWithEntrance(context, "product_detail", String.valueOf(productType), entrance);
    }

    public static void logProductDetailClick(Context context, int index, String entrance) {
        logEventWithEntrance(context, "product_detail", String.valueOf(index), entrance);
    }

    public static void logProductListClick(Context context, int index, String entrance) {
        logEventWithEntrance(context, "product_list", String.valueOf(index), entrance);
    }

    public static void logTabClick(Context context, int checkedId) {
        logEventWithEntrance(context, "tab", String.valueOf(checkedId), null);
    }
}
