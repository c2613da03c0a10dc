/*
 * Forwards each page title the WebView reports to CreditActivity.setPageTitle, which sets it as
 * the activity title.
 */
package com.nortetra.platform.duiba;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
  private final CreditActivity activity;

  TitleChromeClient(CreditActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public void onReceivedTitle(WebView view, String title) {
    activity.setPageTitle(view, title);
  }
}
