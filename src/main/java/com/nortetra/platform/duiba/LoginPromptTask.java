/*
 * Runnable posted by handleUrl for /client/dblogin links; it shows the login dialog for the
 * activity's WebView.
 */
package com.nortetra.platform.duiba;

class LoginPromptTask implements Runnable {
  private final CreditActivity activity;

  LoginPromptTask(CreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    DuibaHelper.showLoginDialog(activity.wv_, activity.wv_.getUrl());
  }
}
