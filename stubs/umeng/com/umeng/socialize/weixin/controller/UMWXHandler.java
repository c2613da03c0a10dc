/* Stand-in for the Umeng WeChat share handler: keeps none of its settings and reaches no network; H.b is a field the app sets, left under its obfuscated name as the app's use does not show which setting it is. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

public class UMWXHandler {

    public static class Settings {
        public String b;
    }

    public final Settings H = new Settings();

    public UMWXHandler(Activity activity, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
