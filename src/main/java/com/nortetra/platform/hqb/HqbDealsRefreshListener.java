/*
 * Forwards a swipe-refresh gesture on the deals list to the fragment's paged loader.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.SwipeRefreshLayout;

class HqbDealsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HqbDetailDealsFragment fragment;

    HqbDealsRefreshListener(HqbDetailDealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pagedLoader.refresh();
    }
}
