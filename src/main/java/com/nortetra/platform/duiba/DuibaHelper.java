/*
 * Static helpers for the credit WebView screen. They cover sharing through
 * ShareHelper.shareToWeixin, the login confirmation dialog, clipboard copy and an event hook whose
 * body is empty.
 */
package com.nortetra.platform.duiba;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.webkit.WebView;

import com.nortetra.platform.common.ShareHelper;
import com.nortetra.platform.utils.Navigator;

/** 点点宝兑吧辅助类 */
public class DuibaHelper {

  /** 分享 */
  public static void share(Activity activity, String shareUrl, String shareIcon, String shareTitle, String shareContent) {
    // Concatenation turns a null title into "null" and a null content into "null ". Content always
    // gains a trailing space.
    shareTitle = shareTitle + "";
    shareContent = shareContent + " ";

    ShareHelper.getInstance().shareToWeixin(new NoOpShareListener(),
        activity, shareTitle, shareContent, shareIcon, shareUrl);
  }

  /** 是否立即去登陆页面 */
  public static void showLoginDialog(final WebView wv, String url) {
    // The "否" button has no listener, so it only dismisses the dialog.
    new AlertDialog.Builder(wv.getContext())
        .setTitle("跳转登录")
        .setMessage("跳转到登录页面？")
        .setPositiveButton("是", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Read by CreditActivity.onResume to reload a home page once the user returns from
            // login.
            CreditActivity.needsReload = true;
            // Casts the WebView's context to Activity, so the WebView must be created with an
            // Activity, as CreditActivity does.
            Navigator.openLogin((Activity) wv.getContext());
          }
        })
        .setNegativeButton("否", null)
        .show();
  }

  /** 内容复制到剪贴板 */
  public static void copyToClipboard(Context context, String text) {
    ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
        .setText(text.trim());
  }

  /**
   * Body is empty, so events sent through the page's onExtraEvent have no effect.
   */
  public static void onEvent(WebView view, String eventName) {
  }

}
