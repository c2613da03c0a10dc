/*
 * Consumes every touch event on the view it is set on.
 */
package com.nortetra.platform.act.base;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

	final BaseFragmentActivity activity;

	ConsumeTouchListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks the event handled, so the view's own touch handling and the views
		// beneath it do not get it.
		return true;
	}

}
