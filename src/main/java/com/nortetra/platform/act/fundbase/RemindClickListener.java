/*
 * Handles the remind button. For a logged-in user the activity sends a remind request; otherwise
 * the login screen opens.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.utils.Navigator;

class RemindClickListener implements View.OnClickListener {
    final FundBaseActivity activity;

    RemindClickListener(FundBaseActivity fundBaseActivity) {
        this.activity = fundBaseActivity;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.currentUser != null) {
            activity.requestRemind(2);
        } else {
            Navigator.openLogin(activity);
        }
    }
}
