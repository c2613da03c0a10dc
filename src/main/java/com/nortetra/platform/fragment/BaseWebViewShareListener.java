/*
 * Handles share requests from BaseWebViewFragment's web view by configuring the fragment's first
 * right-hand title button.
 */
package com.nortetra.platform.fragment;

import android.text.TextUtils;
import android.view.View;

import com.nortetra.platform.views.InterfaceWebView;

/**
 * Share url to weixin
 *
 */
class BaseWebViewShareListener implements InterfaceWebView.WebViewActionListenter {

    final BaseWebViewFragment baseWebViewFragment;

    BaseWebViewShareListener(BaseWebViewFragment baseWebViewFragment) {
        this.baseWebViewFragment = baseWebViewFragment;
    }

    @Override
    public void doShare(final String iconUrl,
            final String bodyText,
            final String title,
            final String actUrl) {
        // With no actUrl, null or empty, the button is hidden. Otherwise it becomes a visible
        // share button, and its listener is replaced with one holding this request's values.
        if (!TextUtils.isEmpty(actUrl)) {
            baseWebViewFragment.rightButton1.setVisibility(View.VISIBLE);
            baseWebViewFragment.rightButton1.setText("分享");
            // Parameters are reordered to the click listener's title, actUrl, bodyText, iconUrl
            // order.
            baseWebViewFragment.rightButton1.setOnClickListener(new BaseWebViewShareClickListener(this, title, actUrl, bodyText, iconUrl));
        } else {
            baseWebViewFragment.rightButton1.setVisibility(View.GONE);
        }
    }
}
