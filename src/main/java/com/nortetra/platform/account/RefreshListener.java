/*
 * Forwards a swipe-to-refresh gesture on the total-earnings fragment to its pager's refresh,
 * holding no state of its own.
 */
package com.nortetra.platform.account;

import com.nortetra.platform.views.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AccountTotalEarningsFragment fragment;

    RefreshListener(AccountTotalEarningsFragment accountTotalEarningsFragment) {
        this.fragment = accountTotalEarningsFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.pager.refresh();
    }
}
