/*
 * Hosts a BaseWebView page loaded from the intent's URL, with a WebViewClient, a chrome client and
 * a JavaScript bridge named "native", and passes lifecycle and network events to the page by
 * calling named JavaScript functions. Its pushRoute puts a record on the Router's stack, using
 * keys from the intent or derived from its class, and keeps the route's parameter string for the
 * page. A result handed over by the router waits in a static field until the next resume.
 */
package com.nortetra.hybrid.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.observer.Observer;
import com.nortetra.hybrid.route.RouteRecord;
import com.nortetra.hybrid.route.Router;
import com.nortetra.hybrid.view.BaseWebView;
import com.nortetra.hybrid.webAppInterface.BaseWebAppInterface;
import com.nortetra.platform.R;
import com.nortetra.platform.act.base.BaseFragmentActivity;

/***
 * 本地客户端webviewactivity基类
 *
 */
public class NativeWebViewActivity extends BaseFragmentActivity implements RequestListener,Observer {

    public static final String URL_KEY = "webview_url";

    public BaseWebView webView;
    private String flagKey;
    private String routeKey;
    protected String parameter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        addContentLayout(R.layout.activity_basewebview);
        webView = (BaseWebView) findViewById(R.id.webView);
        // The clients and the "native" interface are set up before loadUrl, so they are in place
        // for the first page load.
        initWebView();
        String url = getIntent().getStringExtra(URL_KEY);

        webView.loadUrl(url);

        // The loading indicator stays up until something hides it, for example LoadDelayTask when
        // its flag is true.
        showLoading();
    }

    @Override
    protected void pushRoute() {
        flagKey = getIntent().getStringExtra(Router.FLAG_KEY);
        routeKey = getIntent().getStringExtra(Router.ROUTE_KEY);
        // A key missing from the intent falls back to the class's simple name. A missing flag key
        // then falls back to the flag key mapped to that name in the route config, which may be
        // null.
        if (TextUtils.isEmpty(routeKey)) {
            routeKey = this.getClass().getSimpleName();
        }
        if (TextUtils.isEmpty(flagKey)) {
            flagKey = Router.getInstance().getFlagKey(routeKey);
        }
        // parameter is assigned only here, and LoadDelayTask and the page-finished hook read it.
        parameter = getIntent().getStringExtra(Router.PARAMETER_KEY);


        RouteRecord record = new RouteRecord(flagKey, routeKey, this);
        Router.getInstance().pushRecord(record);
    }

    private void initWebView() {


        webView.setWebViewClient(new NativeWebViewClient(this));
        webView.addJavascriptInterface(new BaseWebAppInterface(
                NativeWebViewActivity.this, webView), "native");
        webView.setWebChromeClient(new NativeChromeClient(this));

    }

    /**
     * Static, so one pending result is shared by every instance; onRouteResult sets it and
     * whichever instance resumes next uses it up.
     */
    private static String lastResult;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info("onResume-"+lastResult);

        if(!TextUtils.isEmpty(lastResult)){
            webView.callJavaScript("resetParameter",lastResult);
            // Cleared after sending, so the same result reaches the page only once.
            lastResult = "";
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放webview
        if (webView != null) {
            webView.callJavaScript("onClose");
        }
        webView.removeAllViews();
        webView.destroy();
    }

    public void startLoading(boolean showLoading, boolean showTitle) {

        setLoadingFlags(showLoading, false, showTitle);
    }

    /**
     * The task is queued on the main looper, as the bridge calls this from its own thread.
     */
    public void postLoadDelay(boolean scrollToTop) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LoadDelayTask(this, scrollToTop));
    }

    @Override
    public void onRouteResult(String route, String result) {
        super.onRouteResult(route,result);
        LogUtil.info(route+"--"+result);
        // Keeps the first argument; popUntil passes its resultJson there. After goHome(2,1) this
        // holds {"index":2,"sub_index":1} until the next onResume sends it to resetParameter.
        lastResult = route;
        LogUtil.info("acceptResult"+lastResult);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestStart(int requestCode) {
        // While the loading dialog is already showing, the base start handling is skipped.
        if (getLoadingDialog() != null && getLoadingDialog().isShowing()) {
            return;
        }
        super.onRequestStart(requestCode);
    }

    @Override
    public void onRequestFinish(int requestCode) {
        webView.callJavaScript("httpFinished", String.valueOf(requestCode));
    }

    @Override
    public void onRequestFailed(int code, String e) {
        super.onRequestFailed(code, e);
        // The page receives the message first, then the code as a string.
        String params[] = { e, code + "" };
        if (!showErrorOnFail)
            webView.callJavaScript("httpConnectError", params);
    }
    @Override
    public void retry() {
        super.retry();
        webView.callJavaScript("httpRetry");
    }
    @Override
    public void onRequestError(int requestCode, int code, String msg) {
        super.onRequestError(requestCode, code, msg);
        String params[] = { msg, requestCode + "" };
        webView.callJavaScript("httpCodeError", params);
    }

    @Override
    public void onMessage(String flag, Object data) {
        LogUtil.info("onReciveMessage:"+flag+"-"+data);

    }
}
