package com.nortetra.platform.utils;

import android.text.style.URLSpan;
import android.view.View;

/**
 * A link that opens its URL in the app's web page.
 */
class QianYiUrlSpan extends URLSpan {

	QianYiUrlSpan(String url) {
		super(url);
	}

	@Override
	public void onClick(View widget) {
		Navigator.dispatchUrl(widget.getContext(), getURL());
	}
}
