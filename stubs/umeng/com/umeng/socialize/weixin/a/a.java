/* Stand-in for the Umeng WeChat share handler: keeps none of its settings and reaches no network; H.b is a field the app sets. */
package com.umeng.socialize.weixin.a;

import android.app.Activity;

public class a {

    public static class Settings {
        public String b;
    }

    public final Settings H = new Settings();

    public a(Activity activity, String appId, String appSecret) {
    }

    public void d(boolean toCircle) {
    }

    public void i() {
    }
}
