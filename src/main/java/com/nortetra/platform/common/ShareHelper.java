/*
 * Singleton that opens the Umeng share panel for Weixin chat and Weixin circle with a title, text,
 * image URL and link. The listener passed to shareToWeixin is stored in a shared field. The link
 * goes through appendShareParams, which parses its query into a map and builds it again with each
 * value URL-encoded. parseQueryParams and decodeValue keep values in decoded form for that step.
 * Without an available network it only shows a toast and returns.
 */
package com.nortetra.platform.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ShareHelper {

	public interface ShareResultListener {
		public void onShareResult(boolean succeed, String message);
	}

	private static ShareHelper instance = new ShareHelper();
	public ShareResultListener listener = null;

	private ShareHelper() {

	}

	public static ShareHelper getInstance() {
		return instance;
	}

	public void setListener(ShareResultListener listener) {
		this.listener = listener;
	}

	/**
	 * False for a null context or when there is no active network. Otherwise it reports whether
	 * the active network is available.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}


	/**
	 * Registers a chat handler and a circle handler and restricts the panel to those two
	 * platforms. Both contents share the same image, title, text and rebuilt link. The activity is
	 * passed as a context, so it must not be null.
	 */
	public void shareToWeixin(ShareResultListener listener, Activity activity,
			String title, String content, String imageUrl,
			final String shareLink) {

		if (!isNetworkAvailable(activity)) {
			Toast.makeText(activity, ""+ activity.getString(R.string.net_error1), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		LogUtil.error("imageUrl   "+ imageUrl);
		LogUtil.error("title   "+ title);
		String url=appendShareParams(shareLink);
		LogUtil.error("url   "+ url);
		// Replaces any listener stored by setListener or by an earlier share.
		this.listener = listener;
		
		// 添加微信
	
		UMWXHandler wxHandler = new UMWXHandler(
				activity, "", "");
		wxHandler.addToSocialSDK();
		wxHandler.H.b = "";

		// 添加微信朋友圈
	
		UMWXHandler circleHandler = new UMWXHandler(
				activity, "", "");
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		circleHandler.H.b = "";

		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

		UMImage urlImage = new UMImage(activity, imageUrl);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareMedia(urlImage);
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareMedia(urlImage);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		mController.openShare(activity, false);

	}

	/**
	 * Null or empty input gives null, and a URL without '?' is returned unchanged. Otherwise
	 * everything up to the first '?' is kept and the parsed pairs are appended with their values
	 * encoded. For example, "p?x=1%202&y" becomes "p?x=1+2&y=" in HashMap order, so the order of
	 * parameters may change. A bare "p?" has no pairs and is returned as given.
	 */
	public String appendShareParams(String url) {
		String result = url;
		if (TextUtils.isEmpty(url)) {
			result = null;
		} else if (!url.contains("?")) {
			result = url ;
		} else {
			Map params = parseQueryParams(url);
			if (params != null && !params.isEmpty()) {
				result = url.substring(0, url.indexOf("?") + 1);
				Set<Map.Entry<String, String>> ps = params.entrySet();
				boolean first = true;
				for (Map.Entry<String, String> entry : ps) {
					if (!first) {
						result = result + "&";
					}
					first = false;
					result = result + entry.getKey() + "="
							+ URLEncoder.encode(entry.getValue().toString());
				}
			}
		}
		return result ;
	}

	/**
	 * 截取制定URL的QueryString
	 * 
	 * @param url
	 * @return QueryString
	 */
	private static String extractQuery(String url) {
		url = url.trim();
		// Splitting on '?' makes only the text between the first and second '?' count as the
		// query. For example, "a?b?c" yields "b", and "a?" yields null because Java drops the
		// trailing empty piece.
		String[] str = url.split("[?]");
		if (url.length() > 1 && str.length > 1 && str[1] != null) {
			return str[1];
		}
		return null;
	}

	/**
	 * 解析指定URL的QueryString
	 * 
	 * @param url
	 * @return 存放QueryString的Map
	 */
	public static Map parseQueryParams(String url) {
		// HashMap keeps the last value for a repeated key and does not keep insertion order.
		Map<String, String> params = new HashMap<String, String>();
		String queryStr = extractQuery(url);
		if (queryStr != null) {
			String[] paramPairs = queryStr.split("[&]");
			for (String paramPair : paramPairs) {
				// A limit of 2 keeps any later '=' inside the value, so "k=a=b" maps k to "a=b".
				String[] keyValue = paramPair.split("[=]", 2);
				if (keyValue.length > 1) {
					params.put(keyValue[0], decodeValue(keyValue[1]));
				} else if (!keyValue[0].isEmpty()) {
					params.put(keyValue[0], "");
				}
			}
		}
		return params;
	}

	/**
	 * Query values are kept decoded, so that encoding them again gives the same link. A value
	 * that is not validly encoded is kept as it is.
	 */
	public static String decodeValue(String value) {
		try {
			return URLDecoder.decode(value);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

}
