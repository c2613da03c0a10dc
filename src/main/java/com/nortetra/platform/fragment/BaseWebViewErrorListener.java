/*
 * Web view error handler for BaseWebViewFragment. Whatever the error code, description or failing
 * URL, it hides the web view with GONE and shows the fragment's network error state in its place.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.views.InterfaceWebView;

/**
 * Error listener for web view
 *
 */
class BaseWebViewErrorListener implements InterfaceWebView.WebViewListenter {
    final BaseWebViewFragment baseWebViewFragment;

    BaseWebViewErrorListener(BaseWebViewFragment baseWebViewFragment) {
        this.baseWebViewFragment = baseWebViewFragment;
    }

    @Override
    public void onError(int errorCode, String description, String failingUrl) {
        baseWebViewFragment.webView.setVisibility(View.GONE);
        baseWebViewFragment.showNetError();
    }
}
