package com.nortetra.platform.peizi;

import android.view.View;

import com.nortetra.platform.views.Rotate3dLayout;

/**
 * Shows the next talent card at each turn of the rotating card.
 */
class TalentRotateListener implements Rotate3dLayout.OnRotate3dListener {

	final PeiziHomeActivity activity;

	TalentRotateListener(PeiziHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRotate3dRefresh(View v) {
		activity.talentIndex = (activity.talentIndex + 1) % activity.talents.size();
		activity.showTalent(activity.talents.get(activity.talentIndex));
	}
}
