/*
 * Re-wraps a gift's expiry text after layout. When the TextView needs more than one line and "至"
 * appears past index 10 of the text kept in its tag, a line break is inserted after every "至".
 */
package com.nortetra.platform.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 布局改变时控制换行
 */
class ExpireTimeLayoutListener implements View.OnLayoutChangeListener {
	final GiftListAdapter adapter;

	ExpireTimeLayoutListener(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		TextView expireView = (TextView) v;
		String expireText = (String) expireView.getTag();
		int lineCount = expireView.getLineCount();
		int ziCount = expireText.indexOf("至");

		if (lineCount > 1 && ziCount > 10) {
			String replace = expireText.replace("至", "至\n");
			expireView.setText(replace);
		}
	}
}
