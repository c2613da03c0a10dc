/*
 * Handles the reply to a bank-card request by leaving PayBankCardActivity for WithdrawalActivity.
 * The activity's paymentUser is passed under the "user" extra that WithdrawalActivity.onCreate
 * reads. The result string and request arguments are not used.
 */
package com.nortetra.platform.act;

import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;

class PayBankCardResultCallback implements ResultListener {
    final PayBankCardActivity activity;

    PayBankCardResultCallback(PayBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        returnToWithdrawal((String) result, requestAndRowId);
    }

    public void returnToWithdrawal(String result, Object... requestAndRowId) {
        // finish only marks the activity to close, so it can still serve as the Context for the
        // intent that follows.
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, WithdrawalActivity.class);
        intent.putExtra("user", activity.paymentUser);
        activity.startActivity(intent);

    }
}
