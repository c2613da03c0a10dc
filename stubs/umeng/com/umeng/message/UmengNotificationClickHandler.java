/* Stand-in for the Umeng push notification click handler: handleMessage hands a message to the overridable actions. */
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.a.a;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, a msg) {
        if (!TextUtils.isEmpty(msg.x)) {
            openActivity(context, msg);
        }
        if (!TextUtils.isEmpty(msg.s)) {
            dealWithCustomAction(context, msg);
        }
    }

    public void openActivity(Context context, a msg) {
    }

    public void dealWithCustomAction(Context context, a msg) {
    }
}
