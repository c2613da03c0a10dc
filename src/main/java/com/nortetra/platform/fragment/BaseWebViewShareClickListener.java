/*
 * Share button click handler created by BaseWebViewShareListener. It stores the title, URL, body
 * text and icon from one share request and, on click, sends them to ShareHelper for a Weixin
 * share.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.common.ShareHelper;

class BaseWebViewShareClickListener implements View.OnClickListener {
    final BaseWebViewShareListener parent;
    private final String title;
    private final String actUrl;
    private final String bodyText;
    private final String iconUrl;

    BaseWebViewShareClickListener(final BaseWebViewShareListener parent, final String title, final String actUrl, final String bodyText, final String iconUrl) {
        this.parent = parent;
        this.title = title;
        this.actUrl = actUrl;
        this.bodyText = bodyText;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onClick(View v) {
        // The base activity is read from the parent's fragment at click time; the first argument
        // is always null.
        ShareHelper.getInstance().shareToWeixin(null, parent.baseWebViewFragment.getBaseActivity(),
                title, actUrl, bodyText, iconUrl);
    }
}
