package com.nortetra.platform.peizi;

import android.app.Activity;

import com.nortetra.platform.pay.PayHelper;

/**
 * PayHelper opens the result screen itself; the pay screen then closes, with RESULT_OK when the
 * contract was paid.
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
		}
		activity.finish();
	}
}
