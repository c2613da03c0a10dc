/*
 * On click, removes the layout stored in the clicked view's tag from the activity's root layout.
 */
package com.nortetra.platform.act.base;

import android.view.View;

class RemoveTagClickListener implements View.OnClickListener {

	final BaseFragmentActivity activity;

	RemoveTagClickListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View loadingLayout = (View) v.getTag();
		// The tag is cleared so the clicked view stops referencing the detached layout.
		v.setTag(null);
		activity.rootLayout.removeView(loadingLayout);
	}

}
