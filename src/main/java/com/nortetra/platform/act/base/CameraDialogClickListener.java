/*
 * Routes a choice from the activity's camera dialog to CameraAct, opening either the camera or
 * photo selection.
 */
package com.nortetra.platform.act.base;

import android.content.DialogInterface;

class CameraDialogClickListener implements DialogInterface.OnClickListener {

	final CameraAct activity;

	CameraDialogClickListener(CameraAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only item 0 opens the camera; every other value of which, including dialog button codes,
		// opens photo selection.
		if (which == 0) {
			activity.openCamera();
		} else {
			activity.openPhotoSelection();
		}
	}

}
