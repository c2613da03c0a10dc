/* Stand-in for the Umeng WeChat share handler: keeps its app id, secret, moments flag and whether it was added; reaches no network. */
package com.umeng.socialize.weixin.a;

import android.app.Activity;

public class a {

    public static class Settings {
        public String b;
    }

    public final Settings H = new Settings();
    public final String appId;
    public final String appSecret;
    public boolean toCircle;
    public boolean added;

    public a(Activity activity, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void d(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void i() {
        added = true;
    }
}
