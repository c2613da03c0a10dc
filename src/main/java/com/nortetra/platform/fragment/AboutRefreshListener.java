/*
 * Pull-to-refresh handler for the about page: each swipe calls reLoadUrl on the fragment's web
 * view, so the page loads its content again.
 */
package com.nortetra.platform.fragment;

import com.nortetra.platform.views.SwipeRefreshLayout;

/**
 * Refresh listener to refresh about page
 * 
 */
class AboutRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AboutFragment aboutFragment;

    AboutRefreshListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onRefresh() {
        aboutFragment.webView.reLoadUrl();
    }
}
