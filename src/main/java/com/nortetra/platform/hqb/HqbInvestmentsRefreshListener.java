/*
 * Forwards a swipe-refresh gesture on the investments list to the fragment's paged loader.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.SwipeRefreshLayout;

class HqbInvestmentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HqbDetailInvestmentsFragment fragment;

    HqbInvestmentsRefreshListener(HqbDetailInvestmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pagedLoader.refresh();
    }
}
