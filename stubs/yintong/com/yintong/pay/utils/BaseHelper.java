/* Stand-in for the LianLian pay SDK's BaseHelper: order to JSON text, JSON text to JSONObject, and the sorted text an order is signed over. */
package com.yintong.pay.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class BaseHelper {

    public static String toJSONString(PayOrder order) {
        return new JSONObject(order.params).toString();
    }

    /** The JSON object in text, or an empty one when the text is no JSON object. */
    public static JSONObject string2JSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /** "name=value" pairs sorted by name and joined with '&', leaving out the sign and empty values. */
    public static String sortParam(PayOrder order) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : order.params.entrySet()) {
            if ("sign".equals(param.getKey()) || TextUtils.isEmpty(param.getValue())) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(param.getKey()).append('=').append(param.getValue());
        }
        return content.toString();
    }
}
