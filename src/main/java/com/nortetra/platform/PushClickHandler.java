package com.nortetra.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.utils.Navigator;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a;

class PushClickHandler extends UmengNotificationClickHandler {
	final AppContext appContext;

	PushClickHandler(AppContext appContext) {
		super();
		this.appContext = appContext;
	}

	@Override
	public void openActivity(Context context, a msg) {
		if (!TextUtils.isEmpty(msg.x)) {
			Intent intent = new Intent();
			switch (msg.x) {
			case "com.nortetra.platform.act.base.WebViewActivity":
				LogUtil.info("UmengPush_Action:"+msg.x);
				String url = msg.z.get("url");
				if(TextUtils.isEmpty(url)){
					url = "http://www.lendco.example";
				}
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("url", url);
				break;
			default:
				LogUtil.info("default:"+msg.x);
				intent.setClassName(context, msg.x);
				String id = msg.z.get("id");
				if(TextUtils.isEmpty(id)){
					id = "0";
				}
				intent.putExtra("id", id);
				break;
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		}
	}

	@Override
	public void dealWithCustomAction(Context context, a msg) {
		try {
			LogUtil.info("custom:"+msg.s);

			Navigator.openAppUri(context, Uri.parse(msg.s));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
