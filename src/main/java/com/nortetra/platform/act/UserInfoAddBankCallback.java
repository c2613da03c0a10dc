/*
 * Once a PaymentUser has loaded for UserInfoActivity, starts the add-bank flow with that user. A
 * BankCardAuthCallback wrapping this callback is handed to the add-bank screen.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PaymentUser;

class UserInfoAddBankCallback implements ResultListener {
    final UserInfoActivity activity;

    UserInfoAddBankCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        openAddBank((PaymentUser) result, requestAndRowId);
    }

    public void openAddBank(PaymentUser result, Object... requestAndRowId) {
        AddBankActivity.startAddBankFromActivity(activity, new BankCardAuthCallback(this), result);
    }
}
