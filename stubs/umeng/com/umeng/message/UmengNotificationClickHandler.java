/* Stand-in for the Umeng push notification click handler: handleMessage hands a message to the overridable actions. */
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.activity)) {
            openActivity(context, msg);
        }
        if (!TextUtils.isEmpty(msg.custom)) {
            dealWithCustomAction(context, msg);
        }
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
