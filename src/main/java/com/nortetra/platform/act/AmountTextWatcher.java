/*
 * Recomputes ChargeActivity's amount tip and next button after each edit of the amount field, from
 * the payment user's bound-card and single-limit fields.
 */
package com.nortetra.platform.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * ChargeActivity's amount watcher, as RechargeAmountWatcher: with a bound card the amount is capped
 * at the single limit, lowered to singleMax - 1 by lessThan; under 1 the next button is disabled.
 */
class AmountTextWatcher implements TextWatcher {
    final ChargeActivity activity;

    AmountTextWatcher(ChargeActivity activity) {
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
        // Before the user info arrives there is no limit to apply, so edits are ignored and the
        // button keeps its state.
        if (activity.paymentUser == null) {
            return;
        }
        double money = activity.amountInput.getMoney();
        // Example: singleMax 5000 with lessThan gives cap 4999, and typing 6000 with a bound card
        // rewrites the field to 4999 and moves the cursor to its end.
        int cap = activity.paymentUser.lessThan ? activity.paymentUser.singleMax - 1 : activity.paymentUser.singleMax;
        if (activity.paymentUser.bandingcard && money >= cap) {
            // Only rewrite when above the cap: setText fires this watcher again, and that second
            // pass sees money equal to cap, so it stops there.
            if (money > cap) {
                activity.amountInput.setText(cap + "");
                activity.amountInput.setSelection(activity.amountInput.getText().length());
            }
            activity.amountTip.setText("您的银行卡单笔限额为" + cap + "元");
            activity.nextStepButton.setEnabled(true);
        } else if (money < 1) {
            activity.amountTip.setText("充值最小金额为1元");
            activity.nextStepButton.setEnabled(false);
        } else {
            activity.amountTip.setText("");
            activity.nextStepButton.setEnabled(true);
        }
    }
}
