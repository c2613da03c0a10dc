package com.nortetra.platform.fund;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class DealDetailPagerListener implements PaginatedListHelper.LoadListener {

	final FundDealDetailActivity activity;

	DealDetailPagerListener(FundDealDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * A refresh and a load-more both call loadDeals, so which page gets fetched depends on the
	 * activity's listHelper state.
	 */
	@Override
	public void onRefresh() {
		activity.loadDeals();
	}

	@Override
	public void onLoadRetry() {

	}

	@Override
	public void onLoadMore() {
		activity.loadDeals();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
