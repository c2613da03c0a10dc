package com.nortetra.platform.ddb;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the amount on every edit; the next step is enabled only for a redeemable amount.
 */
class RedeemAmountWatcher implements TextWatcher {

    final DdbRedeemActivity activity;

    RedeemAmountWatcher(DdbRedeemActivity activity) {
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
        activity.nextButton.setEnabled(activity.checkAmount(activity.redeemAmountInput.getMoney()));
    }
}
