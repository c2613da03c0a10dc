package com.nortetra.platform.act;

import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;

/**
 * ChargeActivity's order.bindCardOrder answer, as RechargeOrderCallback: the order number and the
 * uid (extra 0) go on the user, which the confirm screen then pays.
 */
class BindCardCallback implements ResultListener<String> {
    final ChargeActivity activity;

    BindCardCallback(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, Object... extras) {
        activity.paymentUser.uid = (String) extras[0];
        activity.paymentUser.no_order = result;
        activity.paymentUser.llpay = true;
        activity.paymentUser.needpay = activity.amountInput.getText().toString();
        Intent intent = new Intent(activity, ChargeConfirmActivity.class);
        intent.putExtra("user", activity.paymentUser);
        activity.startActivity(intent);
    }
}
