/*
 * Forwards a swipe-refresh gesture on the rates screen to the activity's paged loader.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.SwipeRefreshLayout;

class HqbRatesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HqbRatesActivity ratesActivity;

    HqbRatesRefreshListener(HqbRatesActivity activity) {
        this.ratesActivity = activity;
    }

    @Override
    public void onRefresh() {
        ratesActivity.pagedLoader.refresh();
    }
}
