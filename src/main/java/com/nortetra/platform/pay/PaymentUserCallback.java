/*
 * Receives the PaymentUser decoded from a pre-buy reply, stores it on the manager and opens the
 * next screen, ignoring extras. openNextScreen reads the stored user's fields to choose between
 * the confirm and add-card screens.
 */
package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PaymentUser;

class PaymentUserCallback implements ResultListener<PaymentUser> {
    
    final PayManager manager;
    PaymentUserCallback(PayManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResult(PaymentUser result, Object[] extras) {
        handleUser(result, extras);
    }
    
    public void handleUser(PaymentUser result, Object...extras) {
        manager.user = result;
        manager.openNextScreen();
    }
}
