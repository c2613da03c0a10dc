package com.nortetra.platform.peizi;

import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Takes the picked number of months when the term dialog is confirmed.
 */
class TermConfirmListener implements DialogInterface.OnClickListener {

	final PeiziMonthActivity activity;
	final NumberPicker picker;

	TermConfirmListener(PeiziMonthActivity activity, NumberPicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.termMonths = picker.getValue();
		activity.updateTermText();
	}
}
