/*
 * Handles the server's reply to a logout request from UserInfoActivity. A successful code clears
 * the login and closes the screen. Any other code shows the server's message.
 */
package com.nortetra.platform.act;

import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.platform.common.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoLogoutCallback implements ResultListener {
    final UserInfoActivity activity;

    UserInfoLogoutCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, Object[] requestAndRowId) {
        onLogoutResult((String) result, requestAndRowId);
    }

    /**
     * Code 0 logs out locally (LoginManager.logout starts MainActivity in a new task) and finishes.
     * A missing "code", missing "message" or bad JSON shows "退出失败".
     */
    public void onLogoutResult(String result, Object... requestAndRowId) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // The activity is cast to RequestListener. If the activity did not implement it,
                // the ClassCastException would escape, because only JSONException is caught.
                LoginManager.getInstance().logout((RequestListener) activity);
                // The activity is closed after the local logout, so it does not stay in the back
                // stack behind the new task.
                activity.finish();
            } else {
                // Reaching the toast needs a "message" string; without one, getString throws into
                // the catch below.
                activity.showToast(jsonObject.getString("message"));
            }
        } catch (JSONException jsone) {
            jsone.printStackTrace();
            activity.showToast("退出失败");
        }
    }
}
