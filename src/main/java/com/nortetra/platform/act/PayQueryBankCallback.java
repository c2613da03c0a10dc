/*
 * Passes a queried list of banks to PayQueryBankActivity's adapter. A null or empty list leaves
 * the adapter's current data in place.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.Bank;

import java.util.ArrayList;

class PayQueryBankCallback implements ResultListener {
    final PayQueryBankActivity activity;

    PayQueryBankCallback(PayQueryBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        // The raw cast is unchecked; a list holding anything but Bank only fails later, inside the
        // adapter.
        showBanks((ArrayList) result, requestAndRowId);
    }

    public void showBanks(ArrayList<Bank> result, Object... requestAndRowId) {
        if (result != null && !result.isEmpty()) {
            activity.bankAdapter.setData(result);
        }
    }
}
