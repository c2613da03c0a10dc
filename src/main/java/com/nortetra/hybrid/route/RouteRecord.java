/*
 * Router stack entry; routeName, which is used for matching, is the flag when non-empty, else the
 * route name, which simpleName always keeps.
 */
package com.nortetra.hybrid.route;

import android.text.TextUtils;

//页面记录辅助类
public class RouteRecord {
    public String routeName;
    public String simpleName;
    public RouteListener listener;
    public RouteRecord(String flag, String routeName, RouteListener listener) {
        if (TextUtils.isEmpty(flag)) {
            this.routeName = routeName;
        } else {
            this.routeName = flag;
        }
        this.simpleName = routeName;
        this.listener = listener;
    }
}
