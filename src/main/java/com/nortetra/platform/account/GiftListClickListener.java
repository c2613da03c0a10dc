package com.nortetra.platform.account;

import android.view.View;

class GiftListClickListener implements View.OnClickListener {

	final GiftListActivity activity;

	GiftListClickListener(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click only calls the activity's openInvalidCoupons.
		activity.openInvalidCoupons();
	}
}
