package com.nortetra.platform.act;

import android.content.DialogInterface;

class ProvinceSelectListener implements DialogInterface.OnClickListener {

	final PayBankCardActivity activity;

	ProvinceSelectListener(PayBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Store the chosen row index first, because both labels below read it back from the
		// activity.
		activity.selectedProvince = which;
		activity.provinceText.setText(activity.provinces.get(activity.selectedProvince).name);
		// Reuses the current selectedCity index inside the newly chosen province's city list.
		activity.cityText.setText(activity.provinces.get(activity.selectedProvince).city.get(activity.selectedCity).name);
	}
}
