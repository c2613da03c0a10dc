package com.nortetra.platform.peizi;

import com.nortetra.a.b.callback.ResultListener;

/**
 * Takes the "pz.finish" figures: total as the result, principal_profit and fees_back as extras.
 */
class FinishInfoCallback implements ResultListener<String> {

	final PeiziFinishActivity activity;

	FinishInfoCallback(PeiziFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String total, Object... args) {
		activity.totalMoney = total;
		activity.principalProfit = (String) args[0];
		activity.feesBack = (String) args[1];
		activity.updateViews();
	}
}
