/*
 * Connects the redeem confirmation dialog to the redeem activity.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.CommonDialogFragment;

class FundRedeemDialogListener implements CommonDialogFragment.DialogClickListener {
    final FundCurrentRedeemActivity redeemActivity;

    FundRedeemDialogListener(FundCurrentRedeemActivity redeemActivity) {
        this.redeemActivity = redeemActivity;
    }

    @Override
    public void confirm() {
        // Confirming submits the redeem request. Cancelling only closes the dialog.
        redeemActivity.submitRedeem();
    }

    @Override
    public void cancel() {
        //Nothing
    }
}
