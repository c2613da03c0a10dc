/*
 * Handles the action button on GiftDetailActivity according to the gift's type. Type 0 shares the
 * gift, types 1 and 2 open its actionUrl through Navigator, and any other type does nothing.
 */
package com.nortetra.platform.account;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

class GiftDetailClickListener implements View.OnClickListener {

	final GiftDetailActivity activity;

	GiftDetailClickListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (activity.gift.type) {
			case 0:
				activity.shareGift();
				break;
			case 1:
			case 2:
				Navigator.dispatchUrl(activity, activity.gift.actionUrl);
				break;
			default:
				break;
		}
	}
}
