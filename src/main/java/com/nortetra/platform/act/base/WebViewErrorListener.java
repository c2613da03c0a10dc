/*
 * Turns any web view load error into the activity's network error display; the error code,
 * description and failing url are not used.
 */
package com.nortetra.platform.act.base;

import com.nortetra.platform.views.InterfaceWebView;

class WebViewErrorListener implements InterfaceWebView.WebViewListenter {

	final WebViewActivity activity;

	WebViewErrorListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String description, String failingUrl) {
		activity.showNetworkError();
	}

}
