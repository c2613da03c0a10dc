/*
 * Clickable text span that hands its click to the GiftListActivity it holds for as long as the
 * span lives.
 */
package com.nortetra.platform.account;

import android.text.style.ClickableSpan;
import android.view.View;

class InvalidCouponsSpan extends ClickableSpan {

	final GiftListActivity activity;

	InvalidCouponsSpan(GiftListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the invalid coupons screen.
	 */
	@Override
	public void onClick(View widget) {
		activity.openInvalidCoupons();
	}
}
