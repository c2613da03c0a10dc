/*
 * Runnable that copies the given text to the clipboard through the bridge's activity, once posted
 * to the WebView's thread.
 */
package com.nortetra.platform.duiba;

class CopyTextTask implements Runnable {
  private final JsBridge bridge;
  private final String text;

  CopyTextTask(JsBridge bridge, String text) {
    this.bridge = bridge;
    this.text = text;
  }

  @Override
  public void run() {
    DuibaHelper.copyToClipboard(bridge.activity, text);
  }
}
