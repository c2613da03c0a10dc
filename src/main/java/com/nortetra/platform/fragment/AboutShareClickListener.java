/*
 * Click handler that AboutShareListener attaches to the about page's share button. It keeps the
 * share values captured when the page asked to share, and on click passes them to ShareHelper for
 * a Weixin share.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.common.ShareHelper;

class AboutShareClickListener implements View.OnClickListener {
    final AboutShareListener parent;
    private final String title;
    private final String actUrl;
    private final String bodyText;
    private final String iconUrl;

    AboutShareClickListener(final AboutShareListener parent, final String title, final String actUrl, final String bodyText, final String iconUrl) {
        this.parent = parent;
        this.title = title;
        this.actUrl = actUrl;
        this.bodyText = bodyText;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onClick(View v) {
        // The activity is looked up through the parent's fragment when the click happens, not when
        // the listener is built.
        ShareHelper.getInstance().shareToWeixin(null, parent.aboutFragment.getBaseActivity(),
                title, actUrl, bodyText, iconUrl);
    }
}
