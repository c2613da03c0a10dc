/*
 * Connects the redeem confirmation dialog to HqbRedeemActivity.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.CommonDialogFragment;

class HqbRedeemDialogListener implements CommonDialogFragment.DialogClickListener {

    final HqbRedeemActivity redeemActivity;

    HqbRedeemDialogListener(HqbRedeemActivity activity) {
        this.redeemActivity = activity;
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
