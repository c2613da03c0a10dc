package com.nortetra.platform.peizi;

import com.nortetra.platform.views.RatioCheckbox;

/**
 * Makes the five ratio boxes of the monthly form act as a radio group.
 */
class RatioChangeListener implements RatioCheckbox.OnCheckedChangeListener {

	final PeiziMonthActivity activity;

	RatioChangeListener(PeiziMonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RatioCheckbox ratioCheckbox, boolean isChecked, int ratio) {
		if (isChecked) {
			activity.selectedRatio = ratioCheckbox;
			for (RatioCheckbox checkbox : activity.ratioBoxes) {
				if (checkbox != ratioCheckbox) {
					checkbox.setChecked(false);
				}
			}
			activity.refreshRate();
		}
	}
}
