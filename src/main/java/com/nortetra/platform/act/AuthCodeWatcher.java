package com.nortetra.platform.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-validates the amount and the typed code on every edit of the code to toggle the next-step
 * button.
 */
class AuthCodeWatcher implements TextWatcher {
    final WithdrawalActivity activity;

    AuthCodeWatcher(WithdrawalActivity activity) {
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
        activity.nextStepButton.setEnabled(WithdrawalActivity.access$2600(activity, activity.amountInput.getMoney())
                && WithdrawalActivity.access$2700(activity, s.toString()));
    }
}
