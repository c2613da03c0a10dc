/*
 * WebViewClient for NativeWebViewActivity that logs every intercepted resource request and lets
 * the WebView handle navigation itself. After each finished page it passes the activity's
 * parameter string to the page's pageonload function.
 */
package com.nortetra.hybrid.base;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortetra.a.log.LogUtil;

/***
 * 本地客户端Webviewclient辅助类
 */
class NativeWebViewClient extends WebViewClient {
    final NativeWebViewActivity activity;

    NativeWebViewClient(NativeWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.i("shouldInterceptRequest", "shouldInterceptRequest url=" + url
                + ";threadInfo" + Thread.currentThread());
        // Returning null lets the WebView load the resource normally; this override only logs.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        LogUtil.info("onPageFinished");
        // Skipped when the parameter is null or empty, so pageonload is only called with real
        // data.
        if (!TextUtils.isEmpty(activity.parameter)) {
            activity.webView.callJavaScript("pageonload", activity.parameter);
        }
    }
}
