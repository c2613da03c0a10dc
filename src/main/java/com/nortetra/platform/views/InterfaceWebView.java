/*
 * Adds a WebViewClient and a JavaScript bridge to BaseWebView. Every constructor runs setup, which
 * enables DOM storage, registers ShareInterface as "nortetra" and installs InterfaceWebViewClient.
 * The bind and set methods only store collaborators, and the client checks each one for null when
 * an event arrives, so they can be set in any order or left unset. share() is the single route to
 * the action listener: the client calls it to reset on each page start, and the bridge calls it
 * with a page's data.
 */
package com.nortetra.platform.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortetra.a.b.callback.RequestListener;
import com.nortetra.hybrid.view.BaseWebView;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.utils.Navigator;

/**
 * The app's web view. Pages load inside it; nortetra:// links open app screens. When a page
 * finishes, the bound activity's loading dialog is dismissed and pull-to-refresh stops. Load
 * errors go to the WebViewListenter. A page offers its share data by calling the JS bridge
 * window.nortetra.doShare(link, imageUrl, title, content); each new page starts with none.
 */
public class InterfaceWebView extends BaseWebView {

    private BaseFragmentActivity activity;
    /**
     * Only its getContext is used, as the context for dispatching app links.
     */
    private RequestListener requestListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebViewListenter webViewListenter;
    private WebViewActionListenter webViewActionListenter;
    /**
     * The last loaded URL that was not a javascript: call. reLoadUrl reloads it.
     */
    private String url;

    public InterfaceWebView(Context context) {
        super(context);
        setup();
    }

    public InterfaceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public InterfaceWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new ShareInterface(), "nortetra");
        setWebViewClient(new InterfaceWebViewClient());
    }

    public void bindActivity(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The screen whose context opens the app links.
     */
    public void setContext(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public void bindSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setWebViewListenter(WebViewListenter listener) {
        webViewListenter = listener;
    }

    public void setWebViewActionListenter(WebViewActionListenter listener) {
        webViewActionListenter = listener;
    }

    @Override
    public void loadUrl(String url) {
        // A javascript: URL runs script in the current page, so it leaves the stored URL alone.
        // After loadUrl("javascript:f()"), reLoadUrl still reloads the page itself, not the
        // script.
        if (url != null && !url.startsWith("javascript:")) {
            this.url = url;
        }
        super.loadUrl(url);
    }

    /**
     * url is null until the first loadUrl call.
     */
    public void reLoadUrl() {
        loadUrl(url);
    }

    /**
     * Does nothing when no action listener is set, so share data sent before one is set is
     * dropped.
     */
    void share(String link, String imageUrl, String title, String content) {
        if (webViewActionListenter != null) {
            webViewActionListenter.doShare(link, imageUrl, title, content);
        }
    }

    private class InterfaceWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A "nortetra:" link goes to Navigator using requestListener's context when one is
            // set, else the view's own. Returning true keeps the WebView from loading it. Any
            // other URL returns false and loads normally.
            if (url.startsWith("nortetra:")) {
                Navigator.dispatchUrl(requestListener != null ? requestListener.getContext() : getContext(), url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Empty strings clear the previous page's share data, so a page that never calls
            // doShare reports an empty content.
            share("", "", "", "");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Both stop calls are skipped when nothing is bound. A page finishing hides the
            // activity's loading dialog and ends the refresh spinner.
            if (activity != null) {
                activity.hideLoading();
            }
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error is forwarded after the default handling, with the code, description and
            // failing URL unchanged.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webViewListenter != null) {
                webViewListenter.onError(errorCode, description, failingUrl);
            }
        }
    }

    public class ShareInterface {

        @JavascriptInterface
        public void doShare(final String link, final String imageUrl, final String title, final String content) {
            // JavascriptInterface methods run on a WebView background thread, so post moves the
            // listener call onto the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    share(link, imageUrl, title, content);
                }
            });
        }
    }

    public interface WebViewListenter {
        void onError(int errorCode, String description, String failingUrl);
    }

    /**
     * Share data of the page: doShare(link, imageUrl, title, content); an empty content means none.
     */
    public interface WebViewActionListenter {
        void doShare(String link, String imageUrl, String title, String content);
    }
}
