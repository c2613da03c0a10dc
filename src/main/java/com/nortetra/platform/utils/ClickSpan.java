/*
 * A clickable text span that draws its range in one fixed color and passes each tap to a
 * no-argument callback; TextSpanUtils.createClickableSpan builds it.
 */
package com.nortetra.platform.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ClickSpan extends ClickableSpan {
	final int color;
    final TextSpanUtils.ClickCallback callback;

    ClickSpan(int color, TextSpanUtils.ClickCallback callback) {
		this.color = color;
		this.callback = callback;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(color);
	}

	@Override
	public void onClick(View widget) {
		this.callback.onClick();
	}

}
