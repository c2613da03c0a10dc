package com.nortetra.platform.peizi;

import android.app.Activity;

import com.nortetra.platform.pay.PayHelper;

/**
 * PayHelper opens the result screen itself; a paid contract also closes the pay screen with
 * RESULT_OK.
 */
class PayResultCallback implements PayHelper.OnPayFinishListener {

	final PeiziPayActivity activity;

	PayResultCallback(PeiziPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayFinish(boolean result) {
		if (result) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
