/*
 * Countdown listener for a fund screen: onFinish moves the activity to status 0, and onFinish1
 * moves it to status 100.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.platform.views.NumTextView;

class CountDownHandler implements NumTextView.CountDownListener {

    final FundBaseActivity activity;

    CountDownHandler(FundBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.updateStatus(0);
    }

    @Override
    public void onFinish1() {
        // The bean's status is set first so it agrees with the status being displayed.
        activity.fundBean.status = 100;
        activity.updateStatus(100);
    }

}
