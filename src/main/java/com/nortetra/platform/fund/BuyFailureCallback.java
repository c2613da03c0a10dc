/*
 * Reports any unexpected buy response as a failed check, passing the server message to
 * FundBuyActivity and ignoring the id and status codes.
 */
package com.nortetra.platform.fund;

import com.nortetra.a.b.callback.UnexpectedResultListener;

class BuyFailureCallback implements UnexpectedResultListener {

	final FundBuyActivity activity;

	BuyFailureCallback(FundBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnExpectResult(int m_id, int status, String msg) {
		activity.showCheckResult(false, msg);
	}
}
