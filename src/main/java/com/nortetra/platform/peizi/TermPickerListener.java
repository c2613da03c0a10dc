package com.nortetra.platform.peizi;

import android.widget.NumberPicker;

/**
 * The term changes only on confirm, so scrolling the picker does nothing.
 */
class TermPickerListener implements NumberPicker.OnValueChangeListener {

	final PeiziMonthActivity activity;

	TermPickerListener(PeiziMonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}
}
