/*
 * Forwards the pull-down refresh on DdbAccountActivity to its listLoader, so the swipe gesture and
 * the list's own refresh share one path.
 */
package com.nortetra.platform.ddb;

import com.nortetra.platform.views.SwipeRefreshLayout;

class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DdbAccountActivity activity;

    AccountRefreshListener(DdbAccountActivity activity) {
        this.activity = activity;
    }

    @Override public void onRefresh() {
        activity.listLoader.refresh();
    }


}
