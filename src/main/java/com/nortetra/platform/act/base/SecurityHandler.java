/*
 * For message 4097, clears BaseSecurityActivity.isActive and calls startUnlock() only while the
 * app is in the foreground. Other messages get only the default Handler handling.
 */
package com.nortetra.platform.act.base;

import android.os.Handler;
import android.os.Message;

final class SecurityHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 4097) {
            BaseSecurityActivity.isActive = false;
            if(BaseSecurityActivity.isAppInForeground()) {
            	BaseSecurityActivity.startUnlock();
            }
        }
    }
}
