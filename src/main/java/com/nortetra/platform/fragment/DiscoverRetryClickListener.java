/*
 * Retry handler for the discover page: any tap calls the fragment's retry method, ignoring which
 * view was clicked.
 */
package com.nortetra.platform.fragment;

import android.view.View;

/**
 * Retry click listener
 *
 */
class DiscoverRetryClickListener implements View.OnClickListener {

    final DiscoverFragment discoverFragment;

    DiscoverRetryClickListener(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void onClick(View view) {
        discoverFragment.retry();
    }
}
