/*
 * Keeps the VIP code field's state in step with its text after every edit: a non-empty field
 * enables submit, sets vipVerified and shows a compound icon, and an empty field undoes all three.
 */
package com.nortetra.platform.fund;

import android.text.Editable;
import android.text.TextWatcher;

import com.nortetra.platform.R;
import com.nortetra.platform.utils.TextSpanUtils;

class ClearButtonWatcher implements TextWatcher {

	final FundBuyActivity activity;

	ClearButtonWatcher(FundBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.vipCodeInput.getText().toString().length() > 0) {
			activity.vipSubmit.setEnabled(true);
			// vipVerified is set together with the icon because ClearIconTouchListener only clears
			// the field while this flag is true.
			activity.vipVerified = true;
			TextSpanUtils.setCompoundDrawable(activity.vipCodeInput,
					activity.getResources().getDrawable(R.drawable.icon_vipcode_erro), 2);
		} else {
			activity.vipSubmit.setEnabled(false);
			activity.vipVerified = false;
			// Passing null for all four sides removes every compound drawable, including the icon
			// set in the other branch.
			activity.vipCodeInput.setCompoundDrawables(null, null, null, null);
		}
	}
}
