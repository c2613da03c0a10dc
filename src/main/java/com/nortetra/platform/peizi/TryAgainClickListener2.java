package com.nortetra.platform.peizi;

import android.view.View;

/**
 * Closes the result screen, back to the form that sent the operation.
 */
class TryAgainClickListener2 implements View.OnClickListener {

	final PeiziHandleResultActivity activity;

	TryAgainClickListener2(PeiziHandleResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
