package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PaymentUser;
import com.nortetra.platform.pay.PayManager;

/**
 * ChargeActivity's user.mixedInfo answer, as RechargeUserCallback: the user goes on the screen and
 * on the PayManager, and the balance is shown.
 */
class UserInfoCallback implements ResultListener<PaymentUser> {
    final ChargeActivity activity;

    UserInfoCallback(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PaymentUser result, Object... extras) {
        activity.paymentUser = result;
        PayManager.getInstance().user = result;
        activity.balanceView.setText(result.balance);
    }
}
