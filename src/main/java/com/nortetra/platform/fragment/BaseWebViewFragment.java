/*
 * Loads a page into an InterfaceWebView placed under the title bar when the base class calls
 * loadContent. When arguments exist, the title and URL come from the "title" and "url" arguments;
 * otherwise they come from titleResId and a url preset by a subclass. Nothing loads unless both
 * are non-empty. retry resends any stored request and reloads the web view.
 */
package com.nortetra.platform.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nortetra.platform.R;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.views.InterfaceWebView;

@TitleBarVisible
public class BaseWebViewFragment extends BaseFragment {
    /**
     * 容器 控制显示隐藏
     */
    protected ViewGroup webViewContainer;
    /**
     * webView
     */
    protected InterfaceWebView webView;
    protected String url; // 需要加载页面的 URL
    protected boolean loadOnStart = true;
    protected int titleResId = -1; // 标题资源 id，-1 表示未设置

    @Override
    protected void loadContent() {
        initWebView();
        String title = "";
        Bundle extras = getArguments();
        // Arguments override a preset url, and a missing key yields null, which stops the load
        // below.
        if (null != extras) {
            title = extras.getString("title");
            url = extras.getString("url");
        } else {
            if (titleResId != -1) {
                title = getResources().getString(titleResId);
            }
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            setTitle(title);
            webView.loadUrl(url);
            showLoading();
        }
    }

    /**
     * 子类可以重写
     */
    public void initWebView() {

        addContentLayout(R.layout.act_find_webview);
        webViewContainer = (ViewGroup) (getView().findViewById(R.id.layout));
        webView = (InterfaceWebView) getView().findViewById(R.id.webView);
        webView.bindActivity(getBaseActivity());
        webView.setContext(this);
        webView.setWebViewListenter(new BaseWebViewErrorListener(this));
        webView.setWebViewActionListenter(new BaseWebViewShareListener(this));
    }

    @Override
    public void onRequestFinish(int requestID) {
        super.onRequestFinish(requestID);
    }

    @Override
    public void retry() {
        // webView exists only after loadContent, so this override expects the content to have been
        // built.
        super.retry();
        webView.setVisibility(View.VISIBLE);
        webView.reLoadUrl();
    }
}
