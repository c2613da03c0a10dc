package com.nortetra.platform.peizi;

import android.view.View;

import com.nortetra.platform.utils.Navigator;

/**
 * Goes back to the margin home and closes the result screen.
 */
class BackHomeClickListener2 implements View.OnClickListener {

	final PeiziHandleResultActivity activity;

	BackHomeClickListener2(PeiziHandleResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Navigator.jump(activity);
		activity.finish();
	}
}
