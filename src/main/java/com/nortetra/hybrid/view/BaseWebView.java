/*
 * A WebView subclass that sets itself up when it is built and lets native code call functions in
 * the page. Each of its three constructors runs init after the superclass constructor. init hides
 * the scrollbars, turns on JavaScript and file and content access, turns off remote debugging and
 * sets a plain WebChromeClient. callJavaScript turns a function name and string arguments into a
 * javascript: URL, logs it and loads it.
 */
package com.nortetra.hybrid.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nortetra.a.log.LogUtil;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        getSettings().setJavaScriptEnabled(true);

        // setWebContentsDebuggingEnabled is static, so it applies to every WebView in the process.
        // The version checks skip settings that the running platform does not have.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 11)
            getSettings().setAllowContentAccess(true);

        if (Build.VERSION.SDK_INT >= 16)
            getSettings().setAllowFileAccessFromFileURLs(true);

        setWebChromeClient(new WebChromeClient());
    }

    public void callJavaScript(String function, String... args) {
        _callJavaScript(function, args);
    }

    /**
     * For example, _callJavaScript("show", "a'b", null) builds
     * javascript:show('a\'b',null,'show<millis>'). Each argument is followed by a comma, so the id
     * is always the last argument, and a call with no arguments passes only the id.
     */
    public void _callJavaScript(String function, String... args) {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("javascript:").append(function).append("(");

        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                // escape so the argument stays inside its single-quoted JS string literal; null stays null
                String arg = args[i] == null ? "null" : "'" + args[i].replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r") + "'";
                stringBuilder.append(arg);
                stringBuilder.append(",");
            }
        }
        // the last argument is a unique call id made of the function name and the current time
        stringBuilder.append("'").append(function + System.currentTimeMillis()).append("'");

        stringBuilder.append(")");
        LogUtil.info("jsBridge:" + stringBuilder.toString());
        this.loadUrl(stringBuilder.toString());
    }
}
