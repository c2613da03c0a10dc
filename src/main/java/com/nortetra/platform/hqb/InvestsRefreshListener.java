/*
 * Links the SwipeRefreshLayout to HqbDetailInvestsFragment; the fragment's pagingLoader must
 * already be set before any swipe happens.
 */
package com.nortetra.platform.hqb;

import android.support.v4.widget.SwipeRefreshLayout;

class InvestsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HqbDetailInvestsFragment fragment;

    InvestsRefreshListener(HqbDetailInvestsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swipe-to-refresh restarts the list through its paging helper.
     */
    @Override
    public void onRefresh() {
        fragment.pagingLoader.refresh();
    }
}
