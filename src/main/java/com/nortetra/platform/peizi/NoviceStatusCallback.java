package com.nortetra.platform.peizi;

import com.nortetra.a.b.callback.ResultListener;

/**
 * Takes the "pz.judeg" reply: status as the result, the remaining places ("palces") as the first
 * extra.
 */
class NoviceStatusCallback implements ResultListener<Integer> {

	final PeiziNoviceActivity activity;

	NoviceStatusCallback(PeiziNoviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Integer status, Object... args) {
		activity.status = status;
		activity.places = (Integer) args[0];
		activity.updateNoviceView(activity.status, activity.places);
	}
}
