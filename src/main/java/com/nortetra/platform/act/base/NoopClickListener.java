/*
 * Click listener with an empty body; setting it makes a view clickable without triggering any
 * action.
 */
package com.nortetra.platform.act.base;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

	final BaseFragmentActivity activity;

	NoopClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
