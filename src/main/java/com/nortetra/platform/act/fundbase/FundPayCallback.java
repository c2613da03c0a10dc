/*
 * Turns each PayManager outcome into a call to Navigator.openFundBuyResult for this activity's
 * buyType. It passes a numeric result kind: 0 on success, 1 on error, 2 while pending, and 3 for a
 * result carrying a message.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.platform.bean.Order;
import com.nortetra.platform.pay.PayManager;
import com.nortetra.platform.utils.Navigator;

class FundPayCallback implements PayManager.PayCallback {

    final FundBuyBaseActivity activity;

    FundPayCallback(FundBuyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Order order) {
        // Only success takes its id from the order's resultId. The other outcomes pass the
        // intent's id extra.
        Navigator.openFundBuyResult(activity,0, null, order.resultId, order, 0, activity.buyType);

    }

    @Override
    public void onError(int errorCode, String msg) {

        // The error code is forwarded only here; every other outcome passes 0.
        Navigator.openFundBuyResult(activity,1, msg, activity.getIntent().getStringExtra("id"), null,
                errorCode, activity.buyType);
    }


    @Override
    public void onResult(String msg, Order order) {
        Navigator.openFundBuyResult(activity,3, msg, activity.getIntent().getStringExtra("id"), order, 0,
                activity.buyType);
    }

    @Override
    public void onPending(Order order) {
        Navigator.openFundBuyResult(activity,2, null, activity.getIntent().getStringExtra("id"), null,
                0, activity.buyType);
    }

}
