/*
 * Error handler for the discover page's web view. Any load error hides the web view with GONE and
 * then shows the fragment's network error view, whatever the code or URL.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.views.InterfaceWebView;

/**
 * Shows error when web fails
 *
 */
class DiscoverWebViewErrorListener implements InterfaceWebView.WebViewListenter {

    final DiscoverFragment discoverFragment;

    DiscoverWebViewErrorListener(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl) {
        discoverFragment.webView.setVisibility(View.GONE);
        discoverFragment.showNetError();
    }
}
