/*
 * Closes the detail screen from the title-bar back button through finishWithResult, so the loaded
 * fund bean goes back to the caller.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FundBaseActivity activity;

    BackClickListener(FundBaseActivity fundBaseActivity) {
        this.activity = fundBaseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
