package com.nortetra.platform.pay;

import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PaymentUser;

final class BindCardLauncher implements ResultListener<PaymentUser> {
    @Override
    public void onResult(PaymentUser result, Object[] appendixes) {
        relaunchBinding(result, appendixes);
    }

    /**
     * Needs ChangeBankcardActivity.instance to be set, which restartBinding checks before loading.
     * needpay is forced to "1.00", which BinkBankcardActivity sends as the order amount.
     */
    public void relaunchBinding(PaymentUser paymentUser, Object... appendixes){
        PayManager.createInstance(ChangeBankcardActivity.instance);
        paymentUser.needpay = "1.00";
        Intent intent = new Intent(ChangeBankcardActivity.instance, BinkBankcardActivity.class);
        intent.putExtra("PaymentUser", paymentUser);
        ChangeBankcardActivity.instance.startActivity(intent);
    }
}
