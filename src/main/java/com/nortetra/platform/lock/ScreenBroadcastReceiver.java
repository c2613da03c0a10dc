package com.nortetra.platform.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Notes when the screen goes off, so the next secured screen asks for the gesture again.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    public static boolean isScreenOff = false;

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            isScreenOff = true;
        }
    }
}
