/*
 * Object exposed to page scripts as duiba_app. Its @JavascriptInterface methods run on a WebView
 * background thread, so each one only posts a task to wv_, and the work runs on the UI thread.
 */
package com.nortetra.platform.duiba;

import android.webkit.JavascriptInterface;

class JsBridge {
  final CreditActivity activity;

  JsBridge(CreditActivity activity) {
    this.activity = activity;
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void promptLogin() {
    activity.wv_.post(new ShowLoginDialogTask(this));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void copyText(final String text) {
    activity.wv_.post(new CopyTextTask(this, text));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void onExtraEvent(String eventName) {
    activity.wv_.post(new ExtraEventTask(this, eventName));
  }
}
