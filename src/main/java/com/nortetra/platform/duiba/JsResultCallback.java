/*
 * Receives the result of the onDBNewOpenBack script run through evaluateJavascript. handleValue
 * has an empty body, so the value is discarded.
 */
package com.nortetra.platform.duiba;

import android.webkit.ValueCallback;

class JsResultCallback implements ValueCallback<String> {
  private final CreditActivity activity;

  JsResultCallback(CreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceiveValue(final String value) {
    this.handleValue(value);
  }

  public void handleValue(final String value) {
  }
}
