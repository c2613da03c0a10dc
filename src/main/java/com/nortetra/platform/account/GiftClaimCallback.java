/*
 * Handles the gift claim reply for GiftDetailActivity and sets the activity result its caller
 * receives. Code 0 updates the gift and returns it with RESULT_OK, and anything else returns
 * RESULT_CANCELED.
 */
package com.nortetra.platform.account;

import android.app.Activity;
import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;

import org.json.JSONObject;

class GiftClaimCallback implements ResultListener {

	final GiftDetailActivity activity;

	GiftClaimCallback(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object[] extraData) {
		handleClaimResponse((String) result, extraData);
	}

	public void handleClaimResponse(String result, Object... params) {
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			if (code == 0) {
				activity.actionButton.setEnabled(true);
				// State 1 is written to the activity's shared gift object before it goes into the
				// intent, so the caller receives the updated state.
				activity.gift.state = 1;
				Intent intent = new Intent();
				intent.putExtra("gift", activity.gift);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.showToast("红包领取成功");
			} else {
				activity.setResult(Activity.RESULT_CANCELED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unparseable JSON or any other failure also reports RESULT_CANCELED, with no toast.
			activity.setResult(Activity.RESULT_CANCELED);
		}
	}
}
