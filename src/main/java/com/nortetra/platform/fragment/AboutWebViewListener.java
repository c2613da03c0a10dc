/*
 * Handles a page load error from the about screen's web view by hiding the web view and showing
 * the fragment's network error view in its place.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.views.InterfaceWebView;

class AboutWebViewListener implements InterfaceWebView.WebViewListenter {
	final AboutFragment fragment;

	AboutWebViewListener(AboutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String description, String failingUrl) {
		fragment.webView.setVisibility(View.GONE);
		fragment.showNetError();
	}


}
