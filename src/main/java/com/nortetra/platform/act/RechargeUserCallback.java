/*
 * Stores the loaded PaymentUser both on RechargeActivity and on the PayManager singleton, so both
 * hold the same object. It then shows the user's balance.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;

class RechargeUserCallback implements ResultListener {
    final RechargeActivity activity;

    RechargeUserCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        onUserLoaded((PaymentUser) result, requestAndRowId);
    }

    public void onUserLoaded(PaymentUser result, Object... requestAndRowId) {
        // Until this runs, activity.user is null and RechargeAmountWatcher skips all of its limit
        // checks.
        activity.user = result;

        PayManager.getInstance().user = activity.user;

        activity.balanceView.setText(result.balance);
    }
}
