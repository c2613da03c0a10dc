/*
 * WebChromeClient that copies each title the page reports into the owning activity's title, so the
 * window title follows the loaded document.
 */
package com.nortetra.hybrid.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/***
 * 本地客户端Webchromeclient 把网页标题设为页面标题
 */
class NativeChromeClient extends WebChromeClient {
    final NativeWebViewActivity activity;

    NativeChromeClient(NativeWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }

}
