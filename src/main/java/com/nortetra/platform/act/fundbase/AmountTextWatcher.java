/*
 * Reacts to each edit of the buy amount field on FundBuyBaseActivity. It validates the input
 * through the activity's buyBean, passing the tip, yield and submit views along. When the coupon
 * area is visible, it re-picks a coupon for the new amount. It then reports the amount back to the
 * activity.
 */
package com.nortetra.platform.act.fundbase;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AmountTextWatcher implements TextWatcher {

    final FundBuyBaseActivity activity;

    AmountTextWatcher(FundBuyBaseActivity activity) {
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
        // The watcher is detached while check runs, so any change check makes to the field text
        // does not call afterTextChanged again; it is reattached right after.
        activity.amountInput.removeTextChangedListener(activity.amountWatcher);
        activity.buyBean.check(activity.amountInput, activity.amountTipView, activity.amountYieldView, activity.submitButton);
        activity.amountInput.addTextChangedListener(activity.amountWatcher);
        // Puts the cursor at the end of whatever text the field now holds.
        activity.amountInput.setSelection(activity.amountInput.getText().toString().length());

        double buyAmount = activity.amountInput.getCurrency();
        if (activity.couponLayout.getVisibility() == View.VISIBLE) {
            activity.selectedCoupon = activity.buyBean.chooseCoupon(buyAmount);
            activity.updateCouponText(false);
        }
        activity.onAmountChanged(buyAmount);
    }
}
