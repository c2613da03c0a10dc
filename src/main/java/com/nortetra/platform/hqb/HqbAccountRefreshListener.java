/*
 * Connects a swipe-refresh gesture on the account screen to reloading the account data.
 */
package com.nortetra.platform.hqb;

import com.nortetra.platform.views.SwipeRefreshLayout;

class HqbAccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HqbAccountActivity accountActivity;

    HqbAccountRefreshListener(HqbAccountActivity activity) {
        this.accountActivity = activity;
    }

    /**
     * Swipe-to-refresh reloads by rerunning the activity's loadAccount.
     */
    @Override
    public void onRefresh() {
        accountActivity.loadAccount();
    }
}
