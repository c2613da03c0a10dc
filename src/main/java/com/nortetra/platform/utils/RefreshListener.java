/*
 * Turns a swipe-to-refresh gesture into a call to the owning PaginatedListHelper's refresh.
 */
package com.nortetra.platform.utils;

import com.nortetra.platform.views.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final PaginatedListHelper owner;

	 RefreshListener(PaginatedListHelper paginatedList) {
		owner = paginatedList;
	}

	@Override
	public void onRefresh() {
		owner.refresh();
	}
}
