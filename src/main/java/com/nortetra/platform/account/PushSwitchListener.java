/*
 * Reacts to the settings push switch by sending the new state to the server only when it differs
 * from the stored user flag. The result and error callbacks receive the requested state so they
 * can commit or revert it.
 */
package com.nortetra.platform.account;

import android.widget.CompoundButton;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    PushSwitchListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LogUtil.error("PushSwitch checked onCheckedChanged isChecked" + isChecked);
        if (AppContext.currentUser.pushEnable != isChecked) {
            LogUtil.error("PushSwitch checked setServerPushSwitch isChecked" + isChecked);
            SettingsActivity.setPushStatus(this.activity, isChecked, new PushResultCallback(this,  isChecked),
                    new PushErrorCallback(this,  isChecked));
        }
    }
}
