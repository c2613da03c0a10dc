/*
 * Takes a drawable loaded through xUtils and installs it as the left icon of one of the activity's
 * title-bar buttons, chosen by position. It then makes that button visible and attaches the click
 * listener. The cancel, error and finish callbacks do nothing, so a failed load leaves the button
 * unchanged.
 */
package com.nortetra.platform.act.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import org.xutils.common.Callback;

class DrawableLoadCallback implements Callback.CommonCallback {

	final BaseFragmentActivity activity;
	/**
	 * Selects the button: 0 is leftButton, 1 is rightButton2 and 2 is rightButton1.
	 */
	final int position;
	final View.OnClickListener clickListener;

	DrawableLoadCallback(BaseFragmentActivity activity, int position,
			View.OnClickListener clickListener) {
		this.activity = activity;
		this.position = position;
		this.clickListener = clickListener;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(Object object) {
		// The loaded result must be a Drawable, or this cast throws ClassCastException.
		Drawable draw = (Drawable) object;
		applyIcon(draw);
	}

	public void applyIcon(Drawable draw) {
		TextView v = null;
		// Precondition: position is 0, 1 or 2, because any other value leaves v null for the calls
		// below.
		switch (position) {
		case 0:
			v = activity.leftButton;
			break;
		case 1:
			v = activity.rightButton2;
			break;
		case 2:
			v = activity.rightButton1;
			break;
		}
		v.setVisibility(View.VISIBLE);
		// Scales the icon to half the button's measured height and keeps its aspect ratio. A 96px
		// button with a 48px-high drawable gives ratio 1.0, while a 24px-high drawable gives ratio
		// 2.0 and doubles both sides. An unmeasured button (height 0) yields zero-size bounds.
		float ratio = v.getMeasuredHeight() * 0.5f / draw.getIntrinsicHeight();
		draw.setBounds(0, 0, (int) (draw.getIntrinsicWidth() * ratio),
				(int) (draw.getIntrinsicHeight() * ratio));
		v.setCompoundDrawables(draw, null, null, null);
		v.setOnClickListener(clickListener);
	}

}
