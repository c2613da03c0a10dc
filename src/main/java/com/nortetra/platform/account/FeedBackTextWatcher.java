/*
 * Keeps FeedBackActivity's character counter in step with the feedback text. Only afterTextChanged
 * acts, writing the current length over 250, so 12 characters show "12/250".
 */
package com.nortetra.platform.account;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {

	final FeedBackActivity activity;

	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.contentNumView.setText(s.length() + "/250");
	}
}
