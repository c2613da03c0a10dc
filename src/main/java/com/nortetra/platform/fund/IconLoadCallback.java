/*
 * Image-load callback for FundDetailActivity's vipIcon: a successful load is converted to a
 * bitmap, its width is scaled to match a fixed height, and the bitmap is shown, while errors and
 * cancellations leave the view untouched.
 */
package com.nortetra.platform.fund;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.nortetra.a.log.BitmapUtils;

import org.xutils.common.Callback;

class IconLoadCallback implements Callback.CommonCallback {

	final FundDetailActivity activity;

	IconLoadCallback(FundDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result1) {
		applyIcon((Drawable) result1);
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

	/** Shows the icon at a height of 20dp, keeping its aspect ratio. */
	public void applyIcon(Drawable d) {
		if (d != null) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(d);
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20 , activity.getResources()
					.getDisplayMetrics());
			// A zero-sized bitmap would cause a division by zero below, so it is skipped and the
			// view keeps its old image.
			if (bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {
				return;
			}
			// Example: at density 3 the height is 60px, so a 200x100 bitmap gets a width of 120px;
			// only the width is written to the layout params.
			int width = height * bitmap.getWidth() / bitmap.getHeight();
			activity.vipIcon.getLayoutParams().width = width;
			activity.vipIcon.setImageBitmap(bitmap);
		}
	}
}
