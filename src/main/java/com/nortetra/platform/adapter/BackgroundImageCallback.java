package com.nortetra.platform.adapter;

import android.graphics.drawable.Drawable;

import com.nortetra.platform.R;
import com.nortetra.platform.views.ScaleLinearLayout;

import org.xutils.common.Callback;

/**
 * Sets a loaded drawable as the background of the layout it was created for, while that row still
 * waits for this load. On error or cancel nothing changes, so the background cleared in bindView
 * stays empty.
 */
class BackgroundImageCallback implements Callback.CommonCallback {

	final MoreAdapter adapter;
	final ScaleLinearLayout layout;

	BackgroundImageCallback(final MoreAdapter adapter,
			ScaleLinearLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public void onSuccess(Object result) {
		if (layout.getTag(R.id.background) == this) {
			setBackground((Drawable) result);
		}
	}

	@SuppressWarnings("deprecation")
	public void setBackground(Drawable result) {
		layout.setBackgroundDrawable(result);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}
}
