/*
 * FragmentActivity base that pushes a route record onto the Router's stack when created and
 * removes it when destroyed, unless the class carries @UnStack. The record is keyed by the simple
 * class name and the configured flag key, and the router closes the page through onRouteFinish.
 */
package com.nortetra.hybrid.route;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

/***
 * 客户端FragmentActivity基类
 */
public class BaseActivity extends FragmentActivity implements RouteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!this.getClass().isAnnotationPresent(UnStack.class)) {
            pushRoute();
        }
    }

    protected void pushRoute() {
        String routeKey = this.getClass().getSimpleName();
        RouteRecord record = new RouteRecord(Router.getInstance().getFlagKey(
                routeKey), routeKey, this);
        Router.getInstance().pushRecord(record);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!this.getClass().isAnnotationPresent(UnStack.class)) {
            // Router.removeRecord only removes the record if it is on top of the stack.
            popRoute();
        }
    }

    protected void popRoute() {
        Router.getInstance().removeRecord(this);
    }

    @Override
    public void onRouteFinish() {
        finish();
    }

    @Override
    public void onRouteResult(String route, String result) {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean t = super.onKeyUp(keyCode, event);
        // Back is handled here only if super did not already consume the key.
        if (!t && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            t = true;
        }
        return t;
    }
}
