package com.nortetra.platform.hqb;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the amount on every edit; the next step is enabled only for a redeemable amount.
 */
class RedeemAmountWatcher implements TextWatcher {

    final FundCurrentRedeemActivity activity;

    RedeemAmountWatcher(FundCurrentRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.nextStepButton.setEnabled(activity.validateAmount(activity.redeemAmountInput.getMoney()));
    }
}
