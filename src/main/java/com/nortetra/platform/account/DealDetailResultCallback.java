/*
 * Receives one page of deal details and, when it carries a transaction list, appends it to the
 * activity's pager and shows the remaining balance.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.DealDetailResult;

class DealDetailResultCallback implements ResultListener<DealDetailResult> {
    final DealDetailActivity activity;

    DealDetailResultCallback(DealDetailActivity dealDetailActivity) {
        this.activity = dealDetailActivity;
    }

    @Override
    public void onResult(DealDetailResult obj, Object[] objArr) {
        handleDealDetail(obj, objArr);
    }

    public void handleDealDetail(DealDetailResult result, Object... objArr) {
        // A null transaction list skips both steps, so the shown balance is also left as it was.
        if (result.transactions != null) {
            this.activity.pageHelper.appendData(result.transactions);
            this.activity.balanceView.setMoney(result.remain);
        }
    }
}
