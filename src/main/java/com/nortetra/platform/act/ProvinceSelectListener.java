/*
 * Dialog click handler that stores the chosen province and shows its name, then resets the city
 * selection to that province's first city.
 */
package com.nortetra.platform.act;

import android.content.DialogInterface;

class ProvinceSelectListener implements DialogInterface.OnClickListener {

	final PayBankCardActivity activity;

	ProvinceSelectListener(PayBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedProvince = which;
		// The previous city index belongs to the old province's list and may not exist in the new
		// one, so it is reset to 0; this expects every province to have at least one city.
		activity.selectedCity = 0;
		activity.provinceText.setText(activity.provinces.get(activity.selectedProvince).name);
		activity.cityText.setText(activity.provinces.get(activity.selectedProvince).city.get(activity.selectedCity).name);
	}
}
