/*
 * Forwards a swipe-to-refresh gesture on the gift list to refresh() on the activity's pageHelper.
 */
package com.nortetra.platform.account;

import com.nortetra.platform.views.SwipeRefreshLayout;

class GiftListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final GiftListActivity activity;

	GiftListRefreshListener(GiftListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.pageHelper.refresh();
	}
}
