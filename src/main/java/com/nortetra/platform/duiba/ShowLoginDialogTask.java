/*
 * Runnable posted by JsBridge.promptLogin, so the login dialog is built on the WebView's UI
 * thread.
 */
package com.nortetra.platform.duiba;

class ShowLoginDialogTask implements Runnable {
  private final JsBridge bridge;

  ShowLoginDialogTask(JsBridge bridge) {
    this.bridge = bridge;
  }

  @Override
  public void run() {
    DuibaHelper.showLoginDialog(bridge.activity.wv_, bridge.activity.wv_.getUrl());
  }
}
