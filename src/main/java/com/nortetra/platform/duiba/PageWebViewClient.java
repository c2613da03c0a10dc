/*
 * Routes WebView navigation to CreditActivity.handleUrl and ties the activity's loading and error
 * views to page events.
 */
package com.nortetra.platform.duiba;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
  private final CreditActivity activity;

  PageWebViewClient(CreditActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The boolean from handleUrl decides whether the WebView still loads the link itself.
    return activity.handleUrl(view, url);
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // Every finished page hides the loading view, including pages loaded after the first.
    activity.hideLoading();
  }

  @SuppressWarnings("deprecation")
  @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // After a load error the activity shows its network error view; retry reloads from there.
    activity.showNetworkError();
  }
}
