/*
 * Pull-to-refresh handler for the more page that passes each swipe to refreshHelper.refresh.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.views.SwipeRefreshLayout;

/**
 * Refresh listener to refresh page information
 *
 */
class MoreRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MoreFragment moreFragment;

    MoreRefreshListener(MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onRefresh() {
        moreFragment.refreshHelper.refresh();
    }
}
