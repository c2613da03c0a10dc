/*
 * Runnable that passes a page event name and the activity's WebView to DuibaHelper.onEvent, once
 * posted to that WebView's thread.
 */
package com.nortetra.platform.duiba;

class ExtraEventTask implements Runnable {
  private final JsBridge bridge;
  private final String text;

  ExtraEventTask(JsBridge bridge, String text) {
    this.bridge = bridge;
    this.text = text;
  }

  @Override
  public void run() {
    DuibaHelper.onEvent(bridge.activity.wv_, text);
  }
}
