/*
 * Receives a page of invest records and feeds it to the fragment's paginated list helper. onResult
 * only forwards to onInvestLoaded, which appends a non-empty page and then ends the helper's
 * loading state.
 */
package com.nortetra.platform.fragment;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.FundInvestBean;

import java.util.ArrayList;

class FundInvestDataCallback implements ResultListener<ArrayList<FundInvestBean>> {
	final FundInvestFragment fragment;

	FundInvestDataCallback(FundInvestFragment fundInvestFragment) {
		this.fragment = fundInvestFragment;
	}

	@Override
	public void onResult(ArrayList<FundInvestBean> invests, Object[] extra) {
		onInvestLoaded(invests, extra);
	}

	public void onInvestLoaded(ArrayList<FundInvestBean> invests, Object... extra) {
		// A null or empty page appends nothing, but onLoadFinished still runs, so the helper is
		// told the load ended even when no data came back.
		if (invests != null && !invests.isEmpty()) {
			fragment.listHelper.appendData(invests);
		}
		fragment.listHelper.onLoadFinished();
	}
}
