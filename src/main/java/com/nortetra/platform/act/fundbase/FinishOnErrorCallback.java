/*
 * Handles unexpected results of the detail request by toasting the message and closing the
 * activity through showErrorAndFinish.
 */
package com.nortetra.platform.act.fundbase;

import com.nortetra.a.b.callback.UnexpectedResultListener;

class FinishOnErrorCallback implements UnexpectedResultListener {
	final FundBaseActivity activity;
	
	FinishOnErrorCallback(FundBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUnExpectResult(int listenerTag, int resultCode, String msg) {
		activity.showErrorAndFinish(msg);
	}
}
