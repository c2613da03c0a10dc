/*
 * Returns false for every URL, so the WebView loads each navigation itself instead of passing it
 * to another app.
 */
package com.nortetra.platform.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FundDetailWebViewClient extends WebViewClient {
	final FundDetailFragment fragment;

	FundDetailWebViewClient(FundDetailFragment fundDetailFragment) {
		fragment = fundDetailFragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
