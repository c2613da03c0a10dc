/*
 * Handles a failed push-setting request by putting the settings switch back to the opposite of the
 * requested state, then logging the stored user flag.
 */
package com.nortetra.platform.account;

import com.nortetra.a.b.callback.ErrorListener;
import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;

class PushErrorCallback implements ErrorListener {
    final boolean enabled;

    final PushSwitchListener listener;

    PushErrorCallback(PushSwitchListener pushSwitchListener,  boolean z) {
        this.listener = pushSwitchListener;

        this.enabled = z;
    }

    @Override
    public void onError(int i, int i2, String str) {
        // setChecked fires PushSwitchListener again, but the stored flag already equals the
        // reverted value, so no second request is sent.
        this.listener.activity.pushSwitch.setChecked(!this.enabled);
        LogUtil.error("PushSwitch checked setServerPushSwitch error pushEnable" + AppContext.currentUser.pushEnable);
    }
}
