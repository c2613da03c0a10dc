/*
 * Dialog click handler that stores the chosen city index on the activity and shows that city's
 * name from the currently selected province's list.
 */
package com.nortetra.platform.act;

import android.content.DialogInterface;

class CitySelectListener implements DialogInterface.OnClickListener {

	final PayBankCardActivity activity;

	CitySelectListener(PayBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedCity = which;
		activity.cityText.setText(activity.provinces.get(activity.selectedProvince).city.get(activity.selectedCity).name);
	}
}
