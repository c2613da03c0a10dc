/*
 * Enforces the recharge amount limits each time RechargeActivity's amount field changes. Nothing
 * is checked until activity.user is loaded. With a bound card, the cap is singleMax − 1 when
 * lessThan is set, otherwise singleMax. Larger values are rewritten down to the cap, the limit is
 * shown and the next button is enabled. Without a bound card, or below the cap, amounts under 1
 * disable the button with a minimum-amount tip, and anything else clears the tip and enables it.
 */
package com.nortetra.platform.act;

import android.text.Editable;
import android.text.TextWatcher;

import com.nortetra.a.log.LogUtil;

class RechargeAmountWatcher implements TextWatcher {
    final RechargeActivity activity;

    RechargeAmountWatcher(RechargeActivity activity) {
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
        LogUtil.verbose("RechargeActivity  " + activity.amountInput.getMoney());
        // While the user is null, neither the tip nor the button state is touched.
        if (activity.user != null) {
            if (activity.user.bandingcard && activity.user.lessThan && activity.amountInput.getMoney() >=
                    activity.user.singleMax - 1) {
                // The value is rewritten only when it is strictly above the cap. setText fires
                // this watcher again, and on that pass the value equals the cap, so it is not
                // rewritten a second time.
                if (activity.amountInput.getMoney() > activity.user.singleMax - 1) {
                    // Evaluation runs left to right, so the subtraction happens before the
                    // concatenation: singleMax 5000 gives "4999", and typing 6000 becomes 4999.
                    activity.amountInput.setText(activity.user.singleMax - 1 + "");
                    // Puts the caret back at the end, since setText would otherwise move it.
                    activity.amountInput.setSelection(activity.amountInput.getText().length());
                }
                activity.amountTipView.setText("您的银行卡单笔限额为" + (activity.user.singleMax - 1) + "元");
                activity.nextStepButton.setEnabled(true);
            } else if (activity.user.bandingcard && !activity.user.lessThan && activity.amountInput.getMoney()
                    >= activity.user.singleMax) {
                LogUtil.verbose("RechargeActivity  " + activity.amountInput.getMoney());
                LogUtil.verbose("RechargeActivity  " + activity.user.singleMax);
                // Same rule as the branch above, with the cap at singleMax itself; with a limit of
                // 5000, an entry of 5000 is kept and 5001 becomes 5000.
                if (activity.amountInput.getMoney() > activity.user.singleMax) {
                    activity.amountInput.setText(activity.user.singleMax + "");
                    activity.amountInput.setSelection(activity.amountInput.getText().length());
                }
                activity.amountTipView.setText("您的银行卡单笔限额为" + activity.user.singleMax + "元");
                activity.nextStepButton.setEnabled(true);
            } else {
                // Reached without a bound card, or when the amount is below the card cap.
                if (activity.amountInput.getMoney() < 1) {
                    activity.amountTipView.setText("充值最小金额为1元");
                    activity.nextStepButton.setEnabled(false);
                } else {
                    activity.amountTipView.setText("");
                    activity.nextStepButton.setEnabled(true);
                }
            }
        }
    }
}
