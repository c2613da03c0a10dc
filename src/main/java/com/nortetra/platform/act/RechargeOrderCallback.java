/*
 * Fills RechargeActivity's user with the details of a newly created order and opens
 * ChargeConfirmActivity with it. The order number comes from the result, the uid from the first
 * request argument and needpay from the amount field. llpay is set to true.
 */
package com.nortetra.platform.act;

import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;

class RechargeOrderCallback implements ResultListener {
    final RechargeActivity activity;

    RechargeOrderCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        onOrderCreated((String) result, requestAndRowId);
    }

    public void onOrderCreated(String result, Object... requestAndRowId) {
        // The first request argument must be present and be a String; otherwise this throws before
        // any navigation happens.
        activity.user.uid = (String) requestAndRowId[0];
        activity.user.no_order = result;
        activity.user.llpay = true;
        // The raw field text is used, not a parsed amount, so any formatting in the field carries
        // over.
        activity.user.needpay = activity.amountInput.getText().toString();
        Intent intent = new Intent(activity, ChargeConfirmActivity.class);
        intent.putExtra("user", activity.user);
        activity.startActivity(intent);
    }
}
