/*
 * Scroll watcher that lets the account page's pull-to-refresh work only at the top. The swipe
 * layout is enabled only while the scroll view's vertical offset is exactly 0, so scrolling down
 * even 1 pixel disables it.
 */
package com.nortetra.platform.fragment;

import android.view.ViewTreeObserver;

/**
 * Enable refresh
 *
 */
class AccountScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final AccountFragment accountFragment;

    AccountScrollListener(AccountFragment accountFragment) {
        this.accountFragment = accountFragment;
    }

    @Override
    public void onScrollChanged() {
        accountFragment.swipeRefresh.setEnabled(accountFragment.scrollView.getScrollY() == 0);
    }
}
