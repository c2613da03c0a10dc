/*
 * Handles taps on push notifications. openActivity builds an intent for the activity named in the
 * message and starts it from the application context. dealWithCustomAction passes the message's
 * custom field to Navigator as a URI, and only prints any failure.
 */
package com.nortetra.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.utils.Navigator;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushClickHandler extends UmengNotificationClickHandler {
	final AppContext appContext;

	PushClickHandler(AppContext appContext) {
		super();
		this.appContext = appContext;
	}

	@Override
	public void openActivity(Context context, UMessage msg) {
		if (!TextUtils.isEmpty(msg.activity)) {
			Intent intent = new Intent();
			// The web view branch passes a url extra, with a fixed default when the message has
			// none. Any other name is launched by class name with an id extra that defaults to
			// "0".
			switch (msg.activity) {
			case "com.nortetra.platform.act.base.WebViewActivity":
				LogUtil.info("UmengPush_Action:"+msg.activity);
				String url = msg.extra.get("url");
				if(TextUtils.isEmpty(url)){
					url = "http://www.lendco.example";
				}
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", url);
				break;
			default:
				LogUtil.info("default:"+msg.activity);
				intent.setClassName(context, msg.activity);
				String id = msg.extra.get("id");
				if(TextUtils.isEmpty(id)){
					id = "0";
				}
				intent.putExtra("id", id);
				break;
			}
			// NEW_TASK is required because startActivity is called on the application context, not
			// on an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		}
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		try {
			LogUtil.info("custom:"+msg.custom);

			Navigator.openAppUri(context, Uri.parse(msg.custom));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
