/*
 * Prepares request URLs: buildSignedUrl appends the common query parameters first and signs
 * afterwards, so those parameters are covered by the signature. Signing sorts parameter names,
 * joins each name with its value, adds a fixed key, hashes the result with StringUtil.md5 and
 * appends it as sign.
 */
package com.nortetra.platform.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nortetra.a.log.AppInfoUtils;
import com.nortetra.a.log.StringUtil;
import com.nortetra.platform.AppContext;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Set;

public class UrlUtils {

    /**
     * 先追加常用参数，再签名
     *
     * @param context
     * @param url
     * @return
     */
    public static String buildSignedUrl(Context context, String url) {
        String appendUrl = appendCommonParams(context, url);
        return signUrl(appendUrl);
    }

    /**
     * 追加常用参数
     *
     * @param url
     * @return
     */
    public static String appendCommonParams(Context context, String url) {
        StringBuffer buffer = new StringBuffer(url);
        // Extends an existing query with & or starts one with ?, so "/api/list" becomes
        // "/api/list?plat=2&token=…"; only the token is URL-encoded, and it is empty when no user
        // is logged in.
        buffer.append(url.contains("?") ? "&" : "?");
        buffer.append("plat=").append(2);
        buffer.append("&token=")
                .append(URLEncoder.encode(AppContext.currentUser != null ? AppContext.currentUser.token : ""));
        buffer.append("&app_v=").append(AppInfoUtils.getVersionName(context));
        buffer.append("&channel=").append(AppInfoUtils.getMetaData(context, "UMENG_CHANNEL"));
        return buffer.toString();
    }

    /**
     * 按参数名排序拼接参数后签名，追加 sign 参数
     */
    public static String signUrl(String url) {
        Uri uri = Uri.parse(url);
        Set<String> paramSet = uri.getQueryParameterNames();
        String[] params = paramSet.toArray(new String[paramSet.size()]);
        if (params != null || params.length > 0) {
            Arrays.sort(params);
            StringBuffer sb = new StringBuffer();
            // Sorting makes the joined string independent of parameter order; empty values are
            // skipped, and a repeated name contributes only its first value: a=1&b=2 gives "a1b2"
            // before the key.
            for (String param : params) {
                String value = uri.getQueryParameter(param);
                if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(value)) {
                    sb.append(param).append(value);
                }
            }
            sb.append("YOUR_SIGN_KEY");
            String md5 = StringUtil.md5(sb.toString());
            Uri.Builder builder = uri.buildUpon();
            uri = builder.appendQueryParameter("sign", md5).build();
        }
        return uri.toString();

    }
}
