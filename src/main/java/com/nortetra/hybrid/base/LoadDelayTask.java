/*
 * Runnable that, when its flag is set, hides the activity's loading indicator, then calls the
 * page's onLoadDelay function with the activity's parameter string.
 */
package com.nortetra.hybrid.base;

/***
 * 本地客户端异步加载辅助类
 */
class LoadDelayTask implements Runnable {
    final NativeWebViewActivity activity;
    final boolean reload;

    LoadDelayTask(NativeWebViewActivity activity, boolean isOne) {
        this.activity = activity;
        this.reload = isOne;
    }

    @Override
    public void run() {
        if (reload) {
            activity.hideLoading();
        }
        activity.webView.callJavaScript("onLoadDelay", activity.parameter);

    }
}
