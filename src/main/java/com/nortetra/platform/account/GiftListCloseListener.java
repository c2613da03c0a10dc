/*
 * Closing the gift list opens the home tab first and then finishes the activity, so the user
 * leaves the list for home.
 */
package com.nortetra.platform.account;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

 class GiftListCloseListener implements View.OnClickListener {

	final GiftListActivity activity;

	GiftListCloseListener(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.openHomeTab(activity);
		activity.finish();
	}
}
