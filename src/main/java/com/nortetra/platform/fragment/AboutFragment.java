/*
 * Shows a web page inside a pull-to-refresh layout. The constructor sets the title resource and
 * builds the page address from AppConfig.API_HOST_HTTP. initWebView inflates the web view layout,
 * wraps it in a SwipeRefreshLayout, and connects the web view to that layout, the activity and
 * three About listeners that each receive this fragment.
 */
package com.nortetra.platform.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nortetra.platform.R;
import com.nortetra.platform.act.base.Mobclick;
import com.nortetra.platform.act.impl.TitleBarVisible;
import com.nortetra.platform.utils.AppConfig;
import com.nortetra.platform.views.InterfaceWebView;
import com.nortetra.platform.views.SwipeRefreshLayout;

@Mobclick(pageName = "about")
@TitleBarVisible
public class AboutFragment extends BaseWebViewFragment {

    /**
     * 下拉
     */
    protected SwipeRefreshLayout swipeRefreshLayout;

    public AboutFragment() {
        titleResId = R.string.title_fragment_more;
        url = AppConfig.API_HOST_HTTP + "?method=Security.index";
    }

    /**
     * 容器
     */
    @Override
    public void initWebView() {
        webViewContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.act_webview, null);
        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.addView(webViewContainer);
        addView(swipeRefreshLayout);

        // This lookup goes through getView() after addView, so the inflated container must already
        // be attached for the web view to be found.
        webView = (InterfaceWebView) getView().findViewById(R.id.webView);
        webView.bindSwipeRefreshLayout(swipeRefreshLayout);
        webView.bindActivity(getBaseActivity());
        webView.setContext(this);
        webView.setWebViewListenter(new AboutWebViewListener(this));
        webView.setWebViewActionListenter(new AboutShareListener(this));
        swipeRefreshLayout.setOnRefreshListener(new AboutRefreshListener(this));
    }

}
