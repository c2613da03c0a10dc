/*
 * Same behaviour as RemoveTagClickListener: a click detaches the layout held in the clicked view's
 * tag from rootLayout.
 */
package com.nortetra.platform.act.base;

import android.view.View;

class RemoveTagClickListenerCopy implements View.OnClickListener {

	final BaseFragmentActivity activity;

	RemoveTagClickListenerCopy(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a View or null, or this cast throws ClassCastException.
		View loadingLayout = (View) v.getTag();
		v.setTag(null);
		activity.rootLayout.removeView(loadingLayout);
	}

}
