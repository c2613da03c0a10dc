/*
 * Connects the redeem confirmation dialog to DdbRedeemActivity: confirming sends the redemption
 * request through submitRedeem, and cancelling sends nothing.
 */
package com.nortetra.platform.ddb;

import com.nortetra.platform.views.CommonDialogFragment;

/**
 * 抽回确认对话框处理
 */

class RedeemDialogListener implements CommonDialogFragment.DialogClickListener {

    final DdbRedeemActivity activity;

    RedeemDialogListener(DdbRedeemActivity activity) {
        this.activity = activity;
    }

    @Override public void confirm() {
        activity.submitRedeem();
    }

    @Override public void cancel() {

    }


}
