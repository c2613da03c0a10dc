/*
 * Copies each page title into the activity title, and answers web database quota requests with a
 * fixed quota.
 */
package com.nortetra.platform.act.base;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.setTitle(title);
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Always grants 5 MiB (1024 * 1024 * 5 = 5,242,880 bytes), whatever the estimated size or
		// current usage.
		quotaUpdater.updateQuota(1024 * 1024 * 5l);
	}
}
