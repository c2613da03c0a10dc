/*
 * Delivers the gift list from a request to GiftListActivity.showGifts, casting the untyped result
 * to a list of GiftBean.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.bean.GiftBean;

import java.util.ArrayList;

class GiftListResultCallback implements ResultListener {

	final GiftListActivity activity;

	GiftListResultCallback(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object[] extraData) {
		handleGiftList((ArrayList<GiftBean>) result, extraData);
	}

	public void handleGiftList(ArrayList<GiftBean> gifts, Object... params) {
		// The list is handed over as it is, even when null or empty, so showGifts decides how
		// those cases display.
		activity.showGifts(gifts);
		if(params != null && params.length >= 1) {
			if(params[0] != null && params[0] instanceof Integer) {
				int page = (Integer) params[0];
			}
		}
	}

}
