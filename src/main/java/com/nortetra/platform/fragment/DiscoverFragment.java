/*
 * Discover tab: a web view fragment whose title resource and URL are fixed in its constructor, so
 * it needs no arguments, and which adds a refresh button to the title bar.
 */
package com.nortetra.platform.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.utils.AppConfig;
import com.nortetra.platform.views.InterfaceWebView;

/**
 * 发现界面
 */
@Mobclick(pageName = "discovery ")
@TitleBarVisible
public class DiscoverFragment extends BaseWebViewFragment {

    /**
     * BaseWebViewFragment.loadContent uses these values when getArguments() is null.
     */
    public DiscoverFragment() {
        titleResId = R.string.title_fragment_discover;
        url = AppConfig.API_HOST_HTTP + "?method=discover.index";
    }

    @Override
    public void initWebView() {
        // Same setup as the base initWebView except for the two listener classes.
        addContentLayout(R.layout.act_find_webview);
        webViewContainer = (ViewGroup) (getView().findViewById(R.id.layout));
        webView = (InterfaceWebView) getView().findViewById(R.id.webView);
        webView.bindActivity(getBaseActivity());
        webView.setContext(this);
        webView.setWebViewListenter(new DiscoverWebViewErrorListener(this));
        webView.setWebViewActionListenter(new DiscoverWebViewShareListener(this));
    }

    @Override
    protected void loadContent() {
        loadOnStart = false;
        super.loadContent();
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setText("刷新");
        rightButton2.setTextColor(getResources().getColor(R.color.text_color_link));
        // This replaces the base onClick listener on the button, so onRightButton2Click is no
        // longer called for it.
        rightButton2.setOnClickListener(new DiscoverRetryClickListener(this));
    }
}
