/*
 * Identical to RetryClickListener: any click calls retry(), which WebViewActivity overrides to
 * reload the current page.
 */
package com.nortetra.platform.act.base;

import android.view.View;

class RetryOnClickListener implements View.OnClickListener {

	final BaseFragmentActivity activity;

	RetryOnClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retry();
	}

}
