/*
 * Handles the feedback submission reply for FeedBackActivity. The JSON code field decides the
 * outcome: 0 shows a success toast and closes the screen, and any other code shows the server's
 * message as a toast.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackResultCallback implements ResultListener {

	final FeedBackActivity activity;

	FeedBackResultCallback(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, Object[] extraData) {
		handleSubmitResponse((String) result, extraData);
	}

	public void handleSubmitResponse(String result, Object... params) {
		// If the reply isn't JSON, or lacks code or message, the JSONException is only printed,
		// and the screen stays open with no toast.
		try {
			JSONObject json = new JSONObject(result);
			int errorCode = json.getInt("code");
			String msg = json.getString("message");

			if(errorCode == 0) {
				activity.showToast("提交成功");
				activity.finish();
			} else {
				LogUtil.infoWithPrefix("test", msg + "==================test");
				activity.showToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
