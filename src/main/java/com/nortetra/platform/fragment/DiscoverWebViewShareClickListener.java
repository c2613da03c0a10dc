/*
 * Click handler for the discover page's share button. It keeps the four share values passed in by
 * DiscoverWebViewShareListener and, when tapped, forwards them to ShareHelper for a Weixin share.
 */
package com.nortetra.platform.fragment;

import android.view.View;

import com.nortetra.platform.common.ShareHelper;

class DiscoverWebViewShareClickListener implements View.OnClickListener {
    final DiscoverWebViewShareListener parent;
    private final String title;
    private final String actUrl;
    private final String bodyText;
    private final String iconUrl;

    DiscoverWebViewShareClickListener(final DiscoverWebViewShareListener discoverWebViewShareListener, final String title, final String actUrl, final String bodyText, final String iconUrl) {
        this.parent = discoverWebViewShareListener;
        this.title = title;
        this.actUrl = actUrl;
        this.bodyText = bodyText;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onClick(View v) {
        // The activity passed to ShareHelper comes from the parent listener's fragment when the
        // tap occurs.
        ShareHelper.getInstance().shareToWeixin(null, parent.discoverFragment.getBaseActivity(),
                title, actUrl, bodyText, iconUrl);
    }
}
