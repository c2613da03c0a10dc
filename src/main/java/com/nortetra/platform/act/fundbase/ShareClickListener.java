/*
 * Handles the share button; FundBaseActivity.share checks for share data and toasts an error when
 * it is missing.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final FundBaseActivity activity;

    ShareClickListener(FundBaseActivity fundBaseActivity) {
        this.activity = fundBaseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
