/*
 * Links the paginated list helper's load events to the invest fragment. Only a load-more request
 * does anything, by calling loadInvestList; refresh, retry and item clicks are ignored.
 */
package com.nortetra.platform.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class FundInvestRefreshListener implements PaginatedListHelper.LoadListener {
	final FundInvestFragment fragment;

	FundInvestRefreshListener(FundInvestFragment fundInvestFragment) {
		fragment = fundInvestFragment;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		fragment.loadInvestList();
	}

	@Override
	public void onLoadRetry() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
