/*
 * Share result listener whose body is empty, so share outcomes are ignored.
 */
package com.nortetra.platform.duiba;

import com.nortetra.platform.common.ShareHelper;

/** no op */
final class NoOpShareListener implements ShareHelper.ShareResultListener {
  @Override
  public void onShareResult(boolean result, String message) {

  }
}
