/*
 * Receives withdrawal details from a request, stores them in the activity's withdrawalDetail field
 * and asks the activity to display them; extras are ignored.
 */
package com.nortetra.platform.pay;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.WithdrawalDetail;

class WithdrawalResultCallback implements ResultListener<WithdrawalDetail> {
    
    final TradeResultWithdrawalActivity activity;
    WithdrawalResultCallback(TradeResultWithdrawalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(WithdrawalDetail result, Object[] extras) {
        handleDetail(result, extras);
    }
    
    public void handleDetail(WithdrawalDetail result, Object...extras) {
        // The field is set before showWithdrawalDetail runs, so the display method can read the
        // new details.
        activity.withdrawalDetail = result;
        activity.showWithdrawalDetail();
    }
}
