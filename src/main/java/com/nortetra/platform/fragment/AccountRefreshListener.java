/*
 * Pull-to-refresh handler for the account page; each swipe calls requestData(true), while
 * AccountLoginCallback reloads with false.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.views.SwipeRefreshLayout;

/**
 * Listener to refresh page
 *
 */
class AccountRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AccountFragment accountFragment;

    AccountRefreshListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onRefresh() {
        accountFragment.requestData(true);
    }
}
