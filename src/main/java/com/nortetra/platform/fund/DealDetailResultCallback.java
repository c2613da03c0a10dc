/*
 * Feeds each loaded page of deal details into the activity's paginated list helper.
 */
package com.nortetra.platform.fund;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.FundDealDetailBean;

import java.util.ArrayList;

class DealDetailResultCallback implements ResultListener<ArrayList<FundDealDetailBean>> {

	final FundDealDetailActivity activity;

	DealDetailResultCallback(FundDealDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<FundDealDetailBean> result, Object[] extra) {
		onDealsLoaded(result, extra);
	}

	public void onDealsLoaded(ArrayList<FundDealDetailBean> response, Object... param) {
		if (response != null) {
			activity.listHelper.appendData(response);
		}
		// onLoadFinished runs even when the response is null, so the helper ends its loading state
		// whether or not any data arrived.
		activity.listHelper.onLoadFinished();
	}
}
