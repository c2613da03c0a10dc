/*
 * Handles the server reply to a push on/off change. Code 0 commits the requested state to the
 * current user and saves it, any other code reverts the switch, and the server message is shown
 * either way. A reply that is not valid JSON resyncs the switch with the stored flag.
 */
package com.nortetra.platform.account;

import android.content.Context;

import com.nortetra.a.b.callback.ResultListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.common.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

class PushResultCallback implements ResultListener<String> {
    final boolean enabled;

    final PushSwitchListener listener;

    PushResultCallback(PushSwitchListener pushSwitchListener,  boolean z) {
        this.listener = pushSwitchListener;

        this.enabled = z;
    }

    @Override
    public void onResult(String result, Object[] objArr) {
        handleResult(result, objArr);
    }

    public void handleResult(String message,  Object... objects) {
        try {
            JSONObject obj = new JSONObject(message);
            if (obj.getInt("code") == 0) {
                // The user is saved only when the flag actually changes; a DbException is printed
                // and the in-memory flag stays updated.
                if (AppContext.currentUser.pushEnable != this.enabled) {
                    AppContext.currentUser.pushEnable = this.enabled;
                    try {
                        LoginManager.getInstance().saveUser((Context) this.listener.activity, AppContext.currentUser);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.error("PushSwitch checked setServerPushSwitch success pushEnable" + AppContext.currentUser.pushEnable);
            } else {
                // Reverting refires the switch listener, which sends nothing because the stored
                // flag already matches.
                this.listener.activity.pushSwitch.setChecked(!this.enabled);
                LogUtil.error("PushSwitch checked setServerPushSwitch failed pushEnable" + AppContext.currentUser.pushEnable);
            }
            // A missing message key throws JSONException after a success was committed; the catch
            // then sets the switch to the new stored flag, which stays consistent.
            this.listener.activity.showToast(obj.getString("message"));
        } catch (JSONException e2) {
            e2.printStackTrace();
            this.listener.activity.pushSwitch.setChecked(AppContext.currentUser.pushEnable);
            LogUtil.error("PushSwitch checked setServerPushSwitch exception pushEnable" + AppContext.currentUser.pushEnable);
        }
    }
}
