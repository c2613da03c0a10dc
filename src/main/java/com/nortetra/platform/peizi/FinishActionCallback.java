/*
 * Builds a PeiziHandleResultActivity intent for HANDLE_FINISH that carries the finish screen's
 * detail id, adds "faileCode" and "faileInfo" only when code is non-zero, then starts it and
 * closes the finish screen.
 */
package com.nortetra.platform.peizi;

import android.content.Intent;

import com.nortetra.a.b.callback.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the whole "pz.dofinish" answer and opens the finish result: code 0 is a success, any other
 * code a failure with the server's message.
 */
class FinishActionCallback implements ResultListener<String> {

	final PeiziFinishActivity activity;

	FinishActionCallback(PeiziFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result, Object... args) {
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			Intent intent = new Intent(activity, PeiziHandleResultActivity.class);
			intent.putExtra("handleType", PeiziHandleResultActivity.HANDLE_FINISH);
			intent.putExtra("peiziId", activity.detail.id);
			if (code == 0) {
				intent.putExtra("resultType", PeiziHandleResultActivity.RESULT_SUCCESS);
			} else {
				intent.putExtra("resultType", PeiziHandleResultActivity.RESULT_FAIL);
				intent.putExtra("faileCode", code);
				intent.putExtra("faileInfo", json.optString("message"));
			}
			activity.startActivity(intent);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
