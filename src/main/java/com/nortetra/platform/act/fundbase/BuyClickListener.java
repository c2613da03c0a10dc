/*
 * Handles the buy button. For a logged-in user it asks the activity to send its check-buy request;
 * otherwise it opens the login screen.
 */
package com.nortetra.platform.act.fundbase;

import android.view.View;

import com.nortetra.platform.AppContext;
import com.nortetra.platform.utils.Navigator;

class BuyClickListener implements View.OnClickListener {
    final FundBaseActivity activity;

    BuyClickListener(FundBaseActivity fundBaseActivity) {
        this.activity = fundBaseActivity;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.currentUser != null) {
            activity.requestCheckBuy();
        } else {
            Navigator.openLogin(activity);
        }
    }
}
