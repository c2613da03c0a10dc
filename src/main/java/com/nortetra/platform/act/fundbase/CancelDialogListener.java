/*
 * Dialog button handler for FundBuyBaseActivity: confirm does nothing, and only cancel acts, by
 * finishing the activity.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.platform.views.CommonDialogFragment;

class CancelDialogListener implements CommonDialogFragment.DialogClickListener {

    final FundBuyBaseActivity activity;

    CancelDialogListener(FundBuyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
    }

    @Override
    public void cancel() {
        activity.finish();
    }
}
