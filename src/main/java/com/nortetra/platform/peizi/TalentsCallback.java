package com.nortetra.platform.peizi;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.PeiziTalent;

import java.util.ArrayList;

/**
 * Takes the "pz.index" reply: talent_list as the result, amount_available as the first extra.
 */
class TalentsCallback implements ResultListener<ArrayList<PeiziTalent>> {

	final PeiziHomeActivity activity;

	TalentsCallback(PeiziHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<PeiziTalent> talents, Object... args) {
		activity.talents = talents;
		activity.amountText = (String) args[0];
		activity.onTalentsLoaded(activity.amountText, talents);
	}
}
