/*
 * Receives the fund account result for FundAccountActivity: onResult forwards to onAccountLoaded,
 * which stores a non-null result on the activity and then redraws the account.
 */
package com.nortetra.platform.fund;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.FundAccountResult;

class AccountResultCallback implements ResultListener<FundAccountResult> {

	final FundAccountActivity activity;

	AccountResultCallback(FundAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(FundAccountResult result, Object[] extra) {
		onAccountLoaded(result, extra);
	}

	public void onAccountLoaded(FundAccountResult response, Object... param) {
		// A null result is ignored, so the stored account and what is on screen stay as they were.
		if (response!=null) {
			activity.accountResult = response;
			activity.showAccount();
		}
	}
}
