/*
 * Ties Rank24HoursFragment's paginated list to rank loading. Refresh and load-more both call
 * loadRank with no page argument, while retry and item clicks do nothing.
 */
package com.nortetra.platform.account;

import android.view.View;
import android.widget.AdapterView;

import com.nortetra.platform.utils.PaginatedListHelper;

class Rank24HoursListener implements PaginatedListHelper.LoadListener {

	final Rank24HoursFragment fragment;

	Rank24HoursListener(Rank24HoursFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadRank();
	}

	@Override
	public void onLoadMore() {
		fragment.loadRank();
	}

	@Override
	public void onLoadRetry() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
