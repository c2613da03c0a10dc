/*
 * Extends the web view screen with a WebViewClient that handles every link itself. Links with the
 * "nortetra" scheme run app commands chosen by host, tel: links open the dialer, and other links
 * load in the same view. URLs on the app's own host are first passed through
 * UrlUtils.buildSignedUrl. Results go back to the page as javascript: calls: notifyShare in
 * onResume after a share, notifyLogin once login completes, and acceptToken on request. Only pages
 * whose host matches the API host receive the user's token.
 */
package com.nortetra.platform.act.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortetra.a.log.LogUtil;
import com.nortetra.platform.AppContext;
import com.nortetra.platform.common.LoginManager;
import com.nortetra.platform.common.ShareHelper;
import com.nortetra.platform.peizi.PeiziHomeActivity;
import com.nortetra.platform.utils.AppConfig;
import com.nortetra.platform.utils.Navigator;
import com.nortetra.platform.utils.UrlUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WebViewOperationActivity extends WebViewActivity implements LoginManager.LoginListener {

    /**
     * Set by share and cleared by the next onResume, so notifyShare fires once per share.
     */
    public boolean sharePending = false;
    /**
     * Each share resets this to false; its value is what notifyShare receives.
     */
    public static boolean shareSucceeded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView.setWebViewClient(new OperationWebViewClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sharePending) {
            webView.loadUrl("javascript:notifyShare(" + shareSucceeded + ")");
            sharePending = false;
        }
    }

    @Override
    public void onLogin() {
        // The "login" command adds this listener and onDestroy removes it. The token is sent only
        // if the page now shown is on the app's own host.
        if (isOwnPage(webView.getUrl())) {
            webView.loadUrl("javascript:notifyLogin('"+AppContext.currentUser.token+"')");
        }
    }

    /**
     * Only pages of the app's own host get the user's token.
     */
    static boolean isOwnPage(String url) {
        // Compares only hosts, so scheme, port and path are ignored. A null URL never counts as
        // the app's own page.
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppConfig.API_HOST_HTTP).getHost());
    }

    private class OperationWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (TextUtils.isEmpty(url)) {
                // Every branch returns true, so the WebView never loads a URL by itself; an empty
                // URL is simply dropped.
                return true;
            } else if (Uri.parse(url).getScheme().equals("nortetra")) {
                Uri uri = Uri.parse(url);
                switch (uri.getHost()) {
                    case "close":
                        finish();
                        break;
                    case "login":
                        Navigator.openLogin(WebViewOperationActivity.this);
                        LoginManager.getInstance().addLoginListener(WebViewOperationActivity.this);
                        break;
                    case "fundDetail":
                        String pid = uri.getQueryParameter("pid");
                        Navigator.openFundDetail(WebViewOperationActivity.this, pid);
                        break;
                    case "peizi":
                        Intent peiziIntent = new Intent(WebViewOperationActivity.this, PeiziHomeActivity.class);
                        startActivity(peiziIntent);
                        break;
                    case "shareDialog":
                        String title = uri.getQueryParameter("title");
                        String text = uri.getQueryParameter("text");
                        String image = uri.getQueryParameter("image");
                        String shareUrl = uri.getQueryParameter("url");
                        share(title, text, image, shareUrl);
                        break;
                    case "getToken":
                        // Checks the page currently shown, not the link, before handing out the
                        // token. With no logged-in user, an empty token is sent.
                        if (!isOwnPage(view.getUrl())) {
                            break;
                        }
                        String token = AppContext.currentUser==null? "" : AppContext.currentUser.token;
                        // The token is URL-encoded, so quote characters are escaped and cannot
                        // break the quoted JavaScript string.
                        webView.loadUrl("javascript:acceptToken('"+ URLEncoder.encode(token)+"')");
                        break;
                    default:
                        break;
                }
                return true;
            } else if (url.startsWith("tel:")) {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(i);
                return true;
            } else {
                // Loads the link explicitly, because returning true stops the WebView's own load.
                view.loadUrl(isOwnPage(url) ? UrlUtils.buildSignedUrl(WebViewOperationActivity.this, url) : url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.info("errorCode:" + errorCode + ":" + description);
            onRequestFailed(errorCode, description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error does not load; the error is only
            // logged.
            handler.cancel();
            LogUtil.info("SslError:" + error.toString());
        }

    }

    public void share(String title, String content, String icon, String url1) {
        sharePending = true;
        shareSucceeded = false;
        LogUtil.info("str1:" + url1);
        // Rebuilds the share URL with encoded query values before handing it to ShareHelper.
        url1 = encodeUrlParams(url1);
        LogUtil.info("str2:" + url1);
        ShareHelper.getInstance().shareToWeixin(null, this, title, content, icon, url1);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().removeLoginListener(this);
    }

    public static String encodeUrlParams(String url) {
        // Keys and values come from parseUrlParams. Because it is a HashMap, the parameters may
        // come out in a different order than they went in.
        Map map = parseUrlParams(url);
        if (map != null && !map.isEmpty()) {
            // Keeps everything up to and including the first '?', then appends key=encoded-value
            // pairs joined by '&'. A value that decodes to "a b" is written as "a+b". A URL with
            // no query, or with only empty segments, is returned unchanged.
            String res = url.substring(0, url.indexOf("?") + 1);
            Set set = map.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry mapentry = (Map.Entry) iterator.next();
                if (!res.endsWith("?")) {
                    res += "&";
                }
                res += mapentry.getKey() + "=" + URLEncoder.encode(mapentry.getValue().toString());
            }
            url = res;
        }

        return url;
    }

    private static String extractQuery(String url){
        url = url.trim();
        String query = null;

        // Only the text between the first and second '?' is kept: "a?b?c" yields "b". "x?" yields
        // null because split drops the trailing empty piece.
        String[] splits = url.split("[?]");
        if(url.length()>1 && splits.length>1){
            if(splits[1]!=null)
                query = splits[1];
        }

        return query;
    }

    public static Map parseUrlParams(String url) {
        Map urlParams = new HashMap();
        String query = extractQuery(url);

        if (query != null) {
            String[] split = query.split("[&]");
            for (String splitParam : split) {
                // Splits at the first '=' only, so "k=a=b" gives key k and value "a=b". A key
                // without '=' maps to "". Empty segments, such as those from "&&", are skipped,
                // and a repeated key keeps its last value.
                String[] params = splitParam.split("[=]", 2);
                if (params.length>1) {
                    urlParams.put(params[0], ShareHelper.decodeValue(params[1]));
                } else {
                    if (!params[0].isEmpty())
                        urlParams.put(params[0], "");
                }
            }
        }
        return urlParams;
    }
}
