/*
 * Click listener that calls the activity's retry(); WebViewActivity overrides it to reload its
 * page.
 */
package com.nortetra.platform.act.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final BaseFragmentActivity activity;

	RetryClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retry();
	}

}
