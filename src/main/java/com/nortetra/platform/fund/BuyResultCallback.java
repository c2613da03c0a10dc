/*
 * Handles the buy request's string response for FundBuyActivity: a non-empty response marks the
 * check as passed and then asks the activity to request the buy info.
 */
package com.nortetra.platform.fund;

import android.text.TextUtils;

import com.nortetra.a.b.callback.ResultListener;

class BuyResultCallback implements ResultListener<String> {

	final FundBuyActivity activity;

	BuyResultCallback(FundBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, Object[] extra) {
		onBuyLoaded(result, extra);
	}

	public void onBuyLoaded(String response, Object... param) {
		try {
			// A null or empty response does nothing, so the check result shown stays unchanged.
			if (!TextUtils.isEmpty(response)) {
				activity.showCheckResult(true, "");
				activity.requestBuyInfo();
			}
		} catch (Exception e) {
			activity.showCheckResult(false, "获取数据异常");
		}
	}
}
