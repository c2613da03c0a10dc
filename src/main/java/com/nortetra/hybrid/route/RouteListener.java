/*
 * Callbacks the Router uses to close a page or hand it a result.
 */
package com.nortetra.hybrid.route;

/***
 *路由回调基类
 */
public interface RouteListener {
    public void onRouteFinish();

    public void onRouteResult(String route, String resultJson);
}
