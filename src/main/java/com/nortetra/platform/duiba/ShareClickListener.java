/*
 * Share button handler that reads the share fields last stored from a /client/dbshare link and
 * passes them to DuibaHelper.share.
 */
package com.nortetra.platform.duiba;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
  private final CreditActivity activity;

  ShareClickListener(CreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    DuibaHelper.share(activity, activity.shareUrl,
        activity.shareIcon, activity.shareTitle, activity.shareContent);
  }
}
