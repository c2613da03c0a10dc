/*
 * Handles unexpected results of the check-buy request by showing the server message as a toast,
 * and keeps the screen open.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.b.callback.UnexpectedResultListener;

class ErrorResultCallback implements UnexpectedResultListener {
    final FundBaseActivity activity;

    ErrorResultCallback(FundBaseActivity fundBaseActivity) {
        this.activity = fundBaseActivity;
    }

    @Override
    public void onUnExpectResult(int listenerTag, int resultCode, String msg) {
        activity.showToast(msg);
    }
}
