/*
 * Hands the whole principal text, possibly empty, to PeiziMonthActivity.onPrincipalChanged after
 * each edit; the two earlier TextWatcher hooks do nothing.
 */
package com.nortetra.platform.peizi;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the principal of the monthly form after every edit.
 */
class PrincipalTextWatcher implements TextWatcher {

	final PeiziMonthActivity activity;

	PrincipalTextWatcher(PeiziMonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		activity.onPrincipalChanged(editable.toString());
	}
}
