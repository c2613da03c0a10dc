/*
 * Opens the URL stored as the tag of FundDetailActivity's bannerText; any failure, including a
 * missing tag, is swallowed so the tap simply does nothing.
 */
package com.nortetra.platform.fund;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

class TagClickListener implements View.OnClickListener {

	final FundDetailActivity activity;

	TagClickListener(FundDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			Navigator.dispatchUrl(activity, activity.bannerText.getTag().toString());
		} catch (Exception e) {
		}
	}
}
