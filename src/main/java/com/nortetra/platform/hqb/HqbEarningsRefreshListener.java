/*
 * Forwards a swipe-refresh gesture on the earnings list to the fragment's paged loader.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.SwipeRefreshLayout;

class HqbEarningsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HqbDetailEarningsFragment fragment;

    HqbEarningsRefreshListener(HqbDetailEarningsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pagedLoader.refresh();
    }
}
