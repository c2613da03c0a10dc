package com.nortetra.platform.fragment;

import com.nortetra.platform.views.SwipeRefreshLayout;

/**
 * Refresh listener to refresh home page
 *
 */
class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Pull-to-refresh does nothing here but call loadIndex on the owning fragment.
     */
    @Override
    public void onRefresh() {
        homeFragment.loadIndex();
    }
}
