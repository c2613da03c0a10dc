/*
 * Hosts a full-screen WebView for the credit pages named by the required "url" extra, signing that
 * url on first entry. Every instance is pushed on a shared static stack, so page links can close
 * the current screen, jump back to the root or open a child instance. handleUrl is the router,
 * driven by PageWebViewClient. onResume reloads the page or notifies it, depending on needsRefresh
 * and needsReload. JsBridge, TitleChromeClient and ShareClickListener each hold the activity and
 * read its WebView and share fields.
 */
package com.nortetra.platform.duiba;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nortetra.hybrid.route.UnStack;
import com.nortetra.platform.act.base.BaseFragmentActivity;
import com.nortetra.platform.utils.UrlUtils;

import java.util.Stack;

/**
 * 兑吧中心, 用来显示兑吧功能的幕布
 * 必传参数url
 */
@UnStack
public class CreditActivity extends BaseFragmentActivity {

  // 兑吧首页
  public static String homePath = "/chome/index";
  /**
   * Appended to the WebView user agent as " Duiba/" plus this value.
   */
  public static final String SDK_VERSION = "1.0.7";
  /**
   * Used both to start child instances and as the result code sent back on dbbackrefresh.
   * onActivityResult checks the literal 100, so the two match only while this stays 100.
   */
  private int requestCode = 100;

  /**
   * Shared by all instances in the process and created lazily in onCreate. Instances are pushed on
   * create, and leave through closeActivity (any position) or finishOthers (popped from the top).
   * Index 0 is the oldest instance still open.
   */
  private static Stack<CreditActivity> activityStack;
  /**
   * Set when the user accepts the login dialog. The next resume of an instance whose url holds
   * homePath reloads the page and clears it.
   */
  public static boolean needsReload = false;
  /**
   * Built once from the first WebView's default agent and reused by every later instance.
   */
  private static String userAgent;

  protected WebView wv_;                                // 全幕主控件
  protected String url;                                // 当前载入的url
  protected String shareUrl, shareIcon, shareTitle, shareContent;
  protected Boolean needsRefresh = false;               // 是否需要在显示前刷新
  protected Boolean pendingFlag = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // A missing url extra stops the activity at creation with a RuntimeException.
    if ((url = getIntent().getStringExtra("url")) == null) {
      throw new RuntimeException("url can't be blank");
    }

    // Defaults to true. The dbnewopen branch passes false, so a child loads the link as given
    // without signing it again.
    if (getIntent().getBooleanExtra("isFirst", true)) {
      url = UrlUtils.buildSignedUrl(this, url);
    }

    if (activityStack == null) activityStack = new Stack<>();
    activityStack.push(this);

    // initWebView creates wv_, so it must run before addView and every wv_ call below.
    this.initWebView();
    this.addView(wv_);

    if (Build.VERSION.SDK_INT >= 11) { // API 11 起才有 ActionBar
      ActionBar bar = getActionBar();
      if (bar != null) bar.hide();
    }

    // The share button stays hidden until a /client/dbshare link supplies all four share fields.
    rightButton1.setText("分享");
    rightButton1.setVisibility(View.GONE);

    // 分享按钮
    if (rightButton1 != null) rightButton1.setOnClickListener(new ShareClickListener(this));

    // Page scripts reach JsBridge under the global name duiba_app.
    wv_.addJavascriptInterface(new JsBridge(this), "duiba_app");

    if (userAgent == null) {
      userAgent = wv_.getSettings().getUserAgentString() + " Duiba/" + SDK_VERSION;
    }
    wv_.getSettings().setUserAgentString(userAgent);

    wv_.setWebChromeClient(new TitleChromeClient(this));
    wv_.setWebViewClient(new PageWebViewClient(this));

    wv_.loadUrl(url);

    // Cleared by PageWebViewClient.onPageFinished, or replaced by the network error view when
    // loading fails.
    showLoading();  // 一进来就显示正在加载
  }

  /**
   * Empty override, so the base class's pushRoute step does nothing for this activity.
   */
  @Override protected void pushRoute() {
  }

  @Override public void goBack() {
    onBackClick();
  }

  // 自定义可退栈
  protected void onBackClick() {
    // Result code 99 does not match the 100 the parent checks in onActivityResult. The parent
    // keeps its page and, on resume, only calls onDBNewOpenBack.
    setResult(99, new Intent());

    closeActivity(this);
  }

  @SuppressLint("SetJavaScriptEnabled") protected void initWebView() {
    wv_ = new WebView(this);
    wv_.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    WebSettings settings = wv_.getSettings(); // wv的配置
    // Remote debugging of web contents is enabled only on KitKat and later, and only in debuggable
    // builds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
        (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    settings.setJavaScriptEnabled(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSaveFormData(true);
    settings.setSavePassword(true);
    settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
    settings.setSupportZoom(true);
    CookieManager.getInstance().setAcceptCookie(true);
    if (Build.VERSION.SDK_INT > 8) {
      settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    settings.setSupportMultipleWindows(true);

    wv_.setLongClickable(true);
    wv_.setScrollbarFadingEnabled(true);
    wv_.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    wv_.setDrawingCacheEnabled(true);

    // 页面缓存
    settings.setAppCacheEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setDomStorageEnabled(true);
  }

  // 设置页面的头部标题
  protected void setPageTitle(WebView view, String title) {
    setTitle(title);
  }

  // 过滤所有跳转的url
  protected boolean handleUrl(WebView view, String url) {
    // Returns true when the link is consumed here; false lets the WebView load it itself. The
    // current url, tel: links and all http(s) links are consumed, so only other schemes fall
    // through.
    boolean handled = false;

    Uri duibaUrl = Uri.parse(url);

    // The activity's own url is loaded again explicitly.
    if (this.url.equals(url)) {
      view.loadUrl(url);
      handled = true;
    } else if (url.startsWith("tel:")) {          // 打电话的请求
      startActivity(new Intent(Intent.ACTION_DIAL, duibaUrl));
      handled = true;
    } else if (url.startsWith("http://") || url.startsWith("https://")) {   // 一般的http请求
      handled = true;
      // Share content is title|content|url|icon. For example "a|b|c|d" sets title a, content b,
      // url c and icon d. Four parts are required; "a|b|c|" splits into three, because trailing
      // empty parts are dropped, so it is ignored.
      if ("/client/dbshare".equals(duibaUrl.getPath())) { // 分享接口
        String shareData = duibaUrl.getQueryParameter("content");
        if (shareData != null) {
          String[] r = shareData.split("\\|");
          if (r.length == 4) {
            setShareData(r[0], r[1], r[2], r[3]);
            rightButton1.setVisibility(View.VISIBLE);
            rightButton1.setClickable(true);
          }
        }
      } else if ("/client/dblogin".equals(duibaUrl.getPath())) {  // 未登录
        // Posted to the WebView's queue rather than run inside the navigation callback.
        wv_.post(new LoginPromptTask(this));
      } else if (url.contains("dbnewopen")) {
        // 为兼容dbnewopen
        Intent intent = new Intent();
        // Opens a new instance of the same class with the marker replaced and isFirst false. Its
        // result returns through onActivityResult.
        intent.setClass(this, this.getClass());
        intent.putExtra("url", url.replace("dbnewopen", "none"));
        intent.putExtra("isFirst", false);

        startActivityForResult(intent, requestCode);
      } else if (url.contains("dbbackrefresh")) {
        // 为兼容dbbackrefresh
        Intent intent = new Intent();
        // Overlapping markers are tested longest first: dbbackrootrefresh also contains dbbackroot
        // and dbback, and dbbackrefresh contains dbback. Reordering the branches would send those
        // links to the shorter marker's branch.
        url = url.replace("dbbackrefresh", "none");
        // url here is the parameter, not the field. The cleaned link goes to the parent as result
        // code requestCode, and the parent loads it because that equals the 100 it checks.
        intent.putExtra("url", url);
        setResult(requestCode, intent);
        closeActivity(this);
      } else if (url.contains("dbbackrootrefresh")) {
        // 为兼容dbbackrootrefresh
        url = url.replace("dbbackrootrefresh", "none");

        // 如果只有一个activity则直接关闭
        if (1 == activityStack.size()) {
          closeActivity(this);
        } else {
          // Marks the bottom instance to re-sign and reload its original url on its next resume,
          // then finishes every instance above it, including this one.
          activityStack.get(0).needsRefresh = true;
          finishOthers();
        }
      } else if (url.contains("dbbackroot")) {
        // 为兼容dbbackroot
        url = url.replace("dbbackroot", "none");

        // Same as dbbackrootrefresh, but the root keeps its page instead of reloading.
        if (1 == activityStack.size()) {
          closeActivity(this);
        } else {
          finishOthers();
        }
      } else if (url.contains("dbback")) {
        // 为兼容dbback
        url = url.replace("dbback", "none");
        closeActivity(this);
      } else {
        // APK links are handed to an external viewer intent; any other http(s) link loads in this
        // WebView.
        if (url.endsWith(".apk") || url.contains(".apk?")) {
          startActivity(new Intent(Intent.ACTION_VIEW, duibaUrl));
        } else {
          view.loadUrl(url);
        }
      }
    }

    return handled;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Acts only on result code 100 that carries a url extra, as sent by a child's dbbackrefresh.
    // Clearing needsRefresh keeps onResume from replacing this page.
    if (resultCode == 100 && data.getStringExtra("url") != null) {
      url = data.getStringExtra("url");
      wv_.loadUrl(url);
      needsRefresh = false;
    }
  }

  @Override protected void onResume() {
    super.onResume();

    // A pending root refresh takes precedence over a login reload. When neither applies, the page
    // is told through onDBNewOpenBack that a child screen closed. The refresh signs the intent's
    // original url, not the current one.
    if (needsRefresh) {
      url = UrlUtils.buildSignedUrl(this, getIntent().getStringExtra("url"));
      wv_.loadUrl(url);
      needsRefresh = false;
    } else if (needsReload && url.indexOf(homePath) > 0) {
      wv_.reload();
      needsReload = false;
    } else {
      // 通知页面从新开的页面返回
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        wv_.evaluateJavascript(
            "if(window.onDBNewOpenBack){onDBNewOpenBack()}", new JsResultCallback(this));
      } else {
        wv_.loadUrl("javascript:" + "if(window.onDBNewOpenBack){onDBNewOpenBack()}");
      }
    }
  }

  /**
   * Back is consumed on key-up and closes this instance through onBackClick. WebView history is
   * never walked back.
   */
  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    final boolean result;

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onBackClick();
      result = true;
    } else {
      result = super.onKeyUp(keyCode, event);
    }

    return result;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////   util code   /////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////////////////////////////


  protected void setShareData(String shareTitle, String shareContent, String shareUrl, String shareIcon) {
    this.shareTitle = shareTitle;
    this.shareContent = shareContent;
    this.shareIcon = shareIcon;
    this.shareUrl = shareUrl;
  }

  public void finishOthers(){
    // Pops stackSize-1 instances from the top and finishes them, leaving only the bottom one. For
    // example, with 3 on the stack, the top 2 are finished.
    int stackSize = activityStack.size();

    for (int i=0; i<(stackSize-1); i++) {
      CreditActivity action=activityStack.pop();
      action.finish();
    }
  }

  public void closeActivity(Activity currActivity){
    if (currActivity != null) {
      // Removed from any position, so the stack stays in step even when the closing instance is
      // not on top.
      activityStack.remove(currActivity);
      currActivity.finish();
    }
  }

  /**
   * Retry shows the loading view and reloads the current page in place.
   */
  @Override public void retry() {
    super.retry();
    showLoading();
    wv_.reload();
  }

}
