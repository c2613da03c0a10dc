/*
 * Shows the page named by the "url" intent extra in an InterfaceWebView inside the act_webview
 * layout. onCreate applies an optional title and wires three helpers: WebViewErrorListener shows
 * the network error, WebViewShareListener toggles a share button, and WebViewChromeClient copies
 * page titles. It then loads the url and shows the loading state. pushRoute registers the page
 * with the hybrid Router, retry reloads, onRequestFailed swaps the web view for an error view, and
 * onDestroy detaches and destroys the web view.
 */
package com.nortetra.platform.act.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortetra.a.log.LogUtil;
import com.nortetra.hybrid.route.RouteRecord;
import com.nortetra.hybrid.route.Router;
import com.nortetra.platform.R;
import com.nortetra.platform.utils.TextSpanUtils;
import com.nortetra.platform.views.InterfaceWebView;

public class WebViewActivity extends BaseSecurityActivity {

	protected InterfaceWebView webView;
	
	protected ViewGroup contentLayout;
	
	/**
	 * Read from the intent in both pushRoute and onCreate.
	 */
	String url;

	private View errorView2;



	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.act_webview);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		initViews();
	
		url = getIntent().getStringExtra("url");

		LogUtil.error("webviewurl  :   "+url);
		
		webView.loadUrl(url);
		showLoading();
	}

	@Override
	protected void pushRoute() {
		// Missing or empty route_key and flag_key extras fall back to the url, so a launch with
		// only "url" gets both identifiers equal to the address.
		url = getIntent().getStringExtra("url");
		String flagKey = getIntent().getStringExtra("flag_key");
		String key = getIntent().getStringExtra("route_key");
		if (TextUtils.isEmpty(key)) {
			key = url;
		}
		if (TextUtils.isEmpty(flagKey)) {
			flagKey = url;
		}
		RouteRecord record = new RouteRecord(flagKey, key, this);
		Router.getInstance().pushRecord(record);
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initViews() {
		contentLayout = (ViewGroup)findViewById(R.id.layout);
		webView =  (InterfaceWebView) findViewById(R.id.webView);
		// setWebContentsDebuggingEnabled exists only from API 19, so older versions skip the call.
		if (Build.VERSION.SDK_INT >= 19) {
			WebView.setWebContentsDebuggingEnabled(false);
		}
		webView.bindActivity(this);
		webView.setContext(this);
		webView.setWebViewListenter(new WebViewErrorListener(this));
		webView.setWebViewActionListenter(new WebViewShareListener(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
	}

	@Override
	public void retry() {
		super.retry();
		webView.reLoadUrl();
	}

	@Override
	public void onRequestFailed(int index, String msg) {
		webView.setVisibility(View.GONE);
		// A ViewStub can be inflated only once, so the inflated error view is cached and reused on
		// later failures.
		if (errorView2 == null) {
			errorView2 = ((ViewStub) findViewById(R.id.errorView)).inflate();
		}
		errorView2.findViewById(R.id.status_View).setVisibility(View.VISIBLE);
		TextView tv = (TextView) errorView2.findViewById(R.id.str);
		tv.setText(msg);
		TextSpanUtils.setCompoundDrawable(tv, getResources().getDrawable(R.drawable.icon_fundbuy_fail), 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is removed from its parent before its activity and context references are
		// cleared and it is destroyed.
		contentLayout.removeView(webView);

		if (webView != null) {
			webView.bindActivity(null);
			webView.setContext(null);
			webView.removeAllViews();
			webView.destroy();
		}
		
	}
}
