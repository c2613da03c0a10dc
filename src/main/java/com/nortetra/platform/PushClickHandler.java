package com.nortetra.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.route.Router;
import com.nortetra.platform.act.MainActivity;
import com.nortetra.platform.act.base.WebViewActivity;
import com.nortetra.platform.utils.Navigator;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a;

import org.json.JSONException;
import org.json.JSONObject;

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

			Uri uri = Uri.parse(msg.s);
			if (uri.getHost().equals("hybrid")) { // Hybrid
				String path = uri.getPath();
				String route = path.substring(1, path.length()); // 去掉Path中最前面的"/"
				String params = null;
				if (uri.getQueryParameterNames().size() > 0) { // 传递参数到Hybrid
					JSONObject jo = new JSONObject();
					for (String name : uri.getQueryParameterNames()) {
						try {
							jo.put(name, uri.getQueryParameter(name));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					params = jo.toString();
				}
				Router.getInstance().openNativeWebView(route, params);
			} else { // Native
				Intent intent = Navigator.buildIntentFromUri(context, Uri.parse(msg.s));
				intent.setClass(context, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
