/*
 * Button handler on the handle result screen: opens the detail of the screen's peiziId through
 * Navigator, then finishes the result screen so Back skips it.
 */
package com.nortetra.platform.peizi;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

/**
 * Opens the contract's detail and closes the result screen.
 */
class CheckDetailClickListener2 implements View.OnClickListener {

	final PeiziHandleResultActivity activity;

	CheckDetailClickListener2(PeiziHandleResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.startPeiziDetail(activity, activity.peiziId);
		activity.finish();
	}
}
